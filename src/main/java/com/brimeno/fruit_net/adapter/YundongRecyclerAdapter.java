/*
 * Feeds a RecyclerView with category tiles built from two parallel arrays, names and image URLs,
 * matched by index. onCreateViewHolder inflates a tile into a YundongRecyclerHolder.
 * onBindViewHolder fills the tile and, when a listener is set, sends clicks and long clicks to it
 * with the bound position.
 */
package com.brimeno.fruit_net.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.bean.tabbeanitme;
import com.brimeno.fruit_net.globle.ImageLoaderOptions;

import java.util.ArrayList;
import java.util.List;

public class YundongRecyclerAdapter  extends RecyclerView.Adapter<YundongRecyclerHolder> {
	
    public Context mContext;// 上下文
	public LayoutInflater mLayoutInflater; // 界面生产器
	private String isfinished;
	private String[] imageurls;
	private String[] catalognames;
	public	List<tabbeanitme> tabtab= new ArrayList<tabbeanitme>();
	
	//定义事件回调接口
	public interface OnItemClickListener {
	/**
	 * position is the adapter position captured when the row was bound.
	 */
	void onItemClick(View view,int position);
	void onItemLongClick(View view,int position);
	}
	//声明自定义的监听接口
	public OnItemClickListener mOnItemClickListener;
	//为RecacleView添加监听方法
	public void setOnItemClickListener(OnItemClickListener listener) {
	// Click handlers are attached in onBindViewHolder, so only rows bound after this call get
	// them.
	this.mOnItemClickListener=listener;
	
	};
	
	// 构造方法
	public YundongRecyclerAdapter(Context mContext
			,String[] catalognames,String[] imageurls) {
		this.mContext = mContext;
		this.catalognames=catalognames;
		this.imageurls=imageurls;
		mLayoutInflater = LayoutInflater.from(mContext);
}
	@Override
	public YundongRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against parent without attaching gives the tile the RecyclerView's layout
		// params; the RecyclerView adds the view itself.
		View mView=mLayoutInflater
				.inflate(R.layout.recycleview_item,parent,false);
		return new YundongRecyclerHolder(mView);
	}
	@Override
	public void onBindViewHolder(final YundongRecyclerHolder holder, final int position) {
		if (mOnItemClickListener != null ) {
		
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
		mOnItemClickListener.onItemClick(holder.itemView,position);
				}
			});
			//处理长按事件
			holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
		mOnItemClickListener.onItemLongClick(holder.itemView,position);
					// Returning true consumes the long press, so no plain click is delivered with
					// it.
					return true;
				}
			});
		
		}
		
		// The image loads on every bind, with no URL tag check and no preference check; a null
		// entry becomes "null".
		ImageLoader.getInstance().displayImage(""+imageurls[position], holder.iv_item_image,ImageLoaderOptions.fadein_options);
		
		holder.tv_the_fenlei_title.setText(catalognames[position]);
	}
	@Override
	public int getItemCount() {
		// The count comes from catalognames, so imageurls needs at least as many entries or
		// binding throws ArrayIndexOutOfBoundsException.
		return catalognames.length;
	}

}
