/*
 * Binds ItemsBean news rows, each with cover picture, title, summary, like count, category and a
 * relative publish time. Rows are reused through a yundongViewHolder kept in the view's tag.
 * Pictures go through the shared ImageLoader, guarded by the image view's URL tag. The time
 * becomes a just-now, minutes, hours or days phrase derived from Mytime.getTwoDaysMimits.
 */
package com.brimeno.fruit_net.adapter;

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
import com.brimeno.fruit_net.utils.Mytime;
import com.brimeno.fruit_net.utils.spUtil;

import java.util.List;

public class YundongRecyclerAdapter_newslist extends BaseAdapter {
	public Context mContext;// 上下文
	public LayoutInflater mLayoutInflater; // 界面生产器
	
	public List<ItemsBean> titleList;
	private String theurl;
	
	public YundongRecyclerAdapter_newslist(Context mContext, List<ItemsBean> titleList) {
		this.mContext = mContext;
		this.titleList=titleList;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return titleList.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View myview;
		yundongViewHolder holder ;
		// Views are looked up only when a row is first inflated; a recycled row's tag is cast back
		// to yundongViewHolder.
		if (convertview == null) {
			myview = View.inflate(mContext, R.layout.fragment_yundong_item, null);
			holder = new yundongViewHolder();
			holder.imageView = (ImageView) myview.findViewById(R.id.iv_yundong_news_item);//封面
			holder.tv_title = (TextView) myview.findViewById(R.id.tv_yundongitem_title);//标题
			holder.tv_time = (TextView) myview.findViewById(R.id.tv_yundongitem_time);//时间
			holder.tv_dianzan = (TextView) myview.findViewById(R.id.tv_yundong_dianzan);//点赞
			holder.tv_remen_fenlei = (TextView) myview.findViewById(R.id.tv_yundong_fenlei);//分类
			
			holder.tv_title_desc = (TextView) myview.findViewById(R.id.tv_title_desc);//新闻简述
            
			myview.setTag(holder);
		} else {
			myview = convertview;
			holder = (yundongViewHolder) myview.getTag();
		}
		
		
		// A null pic becomes "null". The tag is written at the end, so the next getView on this
		// view skips the picture load when the URL is unchanged.
		theurl="" +titleList.get(position).pic;
			if (!theurl.equals(holder.imageView.getTag())) {//防止重复加载
				// A true isshengliuliang preference makes ImageLoader receive an empty URI rather
				// than the item's picture.
				if(!spUtil.getBoolean(mContext, "isshengliuliang", false)){
					ImageLoader.getInstance().displayImage(theurl, holder.imageView,ImageLoaderOptions.fadein_options);
				}else{
					ImageLoader.getInstance().displayImage("", holder.imageView,ImageLoaderOptions.fadein_options);
				}
			}
			holder.tv_title.setText(titleList.get(position).title);
			
			holder.tv_title_desc.setText(titleList.get(position).desc);
			
			holder.tv_dianzan.setText(titleList.get(position).hits+"个赞");
			holder.tv_remen_fenlei.setText(titleList.get(position).catalogname);
			
			// Compares today's string from Mytime with the item's time; the bands treat the result
			// as minutes: 45 gives "45分钟前", 90 gives (int)(90/60) = 1 hour, 2880 gives
			// (int)(2880/1440) = 2 days, and any value under 1 gives "刚刚".
			float mimits = Mytime.getTwoDaysMimits(Mytime.getStringToday(),titleList.get(position).time);
			if(mimits<1){
				holder.tv_time.setText("刚刚");
			}else if(mimits<60){
				holder.tv_time.setText((int)(mimits/1)+"分钟前");
			}else if(mimits<24*60&&mimits>=60){
				holder.tv_time.setText((int)(mimits/60)+"小时前");
			}else if(mimits>=24*60){
				holder.tv_time.setText((int)(mimits/1440)+"天前");
			}
			holder.imageView.setTag(theurl);
		return myview;
	}

}
