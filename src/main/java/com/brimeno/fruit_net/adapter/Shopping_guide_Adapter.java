/*
 * Binds ItemsBean rows into a ranked shopping-guide list, each row showing its rank, title, hits,
 * price, description, category name and a picture. getView reuses rows through a shoppingHolder
 * set as the view tag. It loads the picture through the shared ImageLoader only when the image
 * view's tag does not already hold the same URL.
 */
package com.brimeno.fruit_net.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.globle.ImageLoaderOptions;
import com.brimeno.fruit_net.utils.spUtil;

import java.util.List;

public class Shopping_guide_Adapter extends BaseAdapter {
	public Context mContext;// 上下文
	public LayoutInflater mLayoutInflater; // 界面生产器
	/**
	 * Holds only the URL of the current getView call; the lasting per-row record is the image
	 * view's tag.
	 */
	private String theurl;// 防止重复加载用
	public List<ItemsBean> titleList;

	public Shopping_guide_Adapter(Context mContext, List<ItemsBean> titleList) {
		this.mContext = mContext;
		this.titleList = titleList;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	private String isfinished;

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Silences the lint check on the casts of the findViewById results below.
	 */
	@SuppressLint("WrongViewCast")
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
			View myview;
			shoppingHolder holder ;
			// Child views are looked up once per inflated row; a recycled row's tag is cast back
			// to shoppingHolder, which this branch sets on every new row.
			if (convertview == null) {
				myview = View.inflate(mContext, R.layout.fragment_guide_shopping,null);
				holder = new shoppingHolder();
				holder.imageView = (ImageView) myview.findViewById(R.id.iv_remen_pic);
				holder.fragment_ph = (TextView) myview.findViewById(R.id.fragment_ph);
				holder.shopping_bt = (TextView) myview.findViewById(R.id.shopping_bt);
				holder.shopping_dz = (TextView) myview.findViewById(R.id.shopping_dz);
				holder.shopping_sj = (TextView) myview.findViewById(R.id.shopping_sj);
				holder.shopping_jg = (TextView) myview
						.findViewById(R.id.shopping_jg);
				holder.shopping_xq = (TextView) myview
						.findViewById(R.id.shopping_xq);
				holder.shopping_nb = (TextView) myview
						.findViewById(R.id.shopping_nb);
				myview.setTag(holder);
			} else {
				myview = convertview;
				holder = (shoppingHolder) myview.getTag();
			}
			// A null pic becomes "null". When this view last showed the same URL, the picture is
			// not loaded again; the texts and the rank number are always rebound.
			theurl="" +titleList.get(position).pic;
				if (!theurl.equals(holder.imageView.getTag())) {// 防止重复加载
					// With the isshengliuliang preference true, ImageLoader is passed an empty URI
					// instead of the item's picture.
					if(!spUtil.getBoolean(mContext, "isshengliuliang", false)){
						ImageLoader.getInstance().displayImage(theurl, holder.imageView,ImageLoaderOptions.fadein_options);
					}else{
						ImageLoader.getInstance().displayImage("", holder.imageView,ImageLoaderOptions.fadein_options);
					}
				}
				// Rank is position plus one, so the first row shows 1 and the tenth shows 10.
				holder.fragment_ph.setText(""+ (position+1));
				holder.shopping_bt.setText(titleList.get(position).title);
				holder.shopping_dz.setText(titleList.get(position).hits);
				holder.shopping_jg.setText(titleList.get(position).rmb);
				holder.shopping_xq.setText(titleList.get(position).desc);
				holder.shopping_nb.setText(titleList.get(position).catalogname);
				// Written after the load check so the next reuse of this view compares against
				// this row's URL.
				holder.imageView.setTag(theurl);
				
		return myview;
	}

}
