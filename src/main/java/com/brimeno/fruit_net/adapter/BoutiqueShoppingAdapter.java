/*
 * Binds ItemsBean rows for a shopping list and renders each item's time as a relative "ago"
 * phrase. setTheMode picks the time source and wording. In modes 1 and 2, sTime replaces time. A
 * time ending in sc, or mode 1, gives favorite wording; otherwise a time ending in yd, or mode 2,
 * gives reading wording; anything else gets plain wording plus the like count. Rows reuse a
 * boutiqueViewHolder kept in the view's tag, and the image tag keeps the last URL so an unchanged
 * picture is not loaded again.
 */
package com.brimeno.fruit_net.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.globle.ImageLoaderOptions;
import com.brimeno.fruit_net.utils.Mytime;
import com.brimeno.fruit_net.utils.spUtil;

import java.util.List;

public class BoutiqueShoppingAdapter extends BaseAdapter {
	public Context mContext;// 上下文
	
	public List<ItemsBean> titleList;
	private String theurl;
	/**
	 * Starts at 0; rows bound before setTheMode keep their old text until getView runs for them
	 * again.
	 */
	private int mode=0;
	
	private final int SHOUCANG = 1;
	private final int YUEDU = 2;

	// 构造方法
	public BoutiqueShoppingAdapter(Context mContext, List<ItemsBean> titleList) {
		this.mContext = mContext;
		this.titleList = titleList;
	}
	public void setTheMode(int themode) {
		mode=themode;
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
		boutiqueViewHolder holder;
		if (convertview == null) {
			myview = View.inflate(mContext, R.layout.fragment_boutiqueshopping,
					null);
			holder = new boutiqueViewHolder();
			holder.imageView = (ImageView) myview.findViewById(R.id.iv_pic);
			holder.tv_title = (TextView) myview.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) myview.findViewById(R.id.tv_time);
			holder.tv_dianzan = (TextView) myview.findViewById(R.id.tv_dianzan);
			holder.tv_title_desc = (TextView) myview
					.findViewById(R.id.tv_title_desc);
			holder.ll_dianzan = (LinearLayout) myview
					.findViewById(R.id.ll_dianzan);
			holder.tv_money_fruit = (TextView) myview
					.findViewById(R.id.money_fruit);
			holder.tv_title_bt = (TextView) myview.findViewById(R.id.tv_title_bt);
			
			myview.setTag(holder);
		} else {
			myview = convertview;
			holder = (boutiqueViewHolder) myview.getTag();
		}
		
		theurl="" +titleList.get(position).image;
		// A null image field becomes the string "null"; a freshly inflated row has no tag yet, so
		// its picture always loads.
		if (!theurl.equals(holder.imageView.getTag())) {
			// 防止重复加载
			if (!spUtil.getBoolean(mContext, "isshengliuliang", false)) {
				ImageLoader.getInstance().displayImage(theurl, holder.imageView, ImageLoaderOptions.fadein_options);
			} else {
				ImageLoader.getInstance().displayImage("", holder.imageView, ImageLoaderOptions.fadein_options);
			}
		}
		holder.tv_title.setText(titleList.get(position).title);
		
		holder.tv_title_desc.setText(titleList.get(position).desc);

		holder.tv_money_fruit
				.setText("￥" + titleList.get(position).rmb);
		
		String thetime = titleList.get(position).time;
		// In either mode sTime feeds both the age computation and the suffix checks below.
		if (mode == SHOUCANG || mode ==YUEDU) {
			thetime = titleList.get(position).sTime;
		}
		// The bands below treat mimits as minutes: 150 falls between 60 and 1440 and shows
		// (int)(150/60) = 2 hours; 3000 shows (int)(3000/1440) = 2 days; anything under 1,
		// negative values included, shows the just-now text.
		float mimits = Mytime.getTwoDaysMimits(Mytime.getStringToday(),thetime);
		// thetime needs at least two characters or substring throws. The favorite test runs first,
		// so a time ending in sc takes this branch even in mode 2.
		if(thetime.substring(thetime.length()-2).equals("sc")||mode ==SHOUCANG){//判断是否为收藏
			// Each branch sets ll_dianzan visibility itself because a recycled row may still carry
			// the state from its previous item.
			holder.ll_dianzan.setVisibility(View.GONE);//点赞数
			if(mimits<1){
				holder.tv_time.setText("刚刚收藏");
			}else if(mimits<60){
				holder.tv_time.setText((int)(mimits/1)+"分钟前收藏");
			}else if(mimits<24*60&&mimits>=60){
				holder.tv_time.setText((int)(mimits/60)+"小时前收藏");
			}else if(mimits>=24*60){
				holder.tv_time.setText((int)(mimits/1440)+"天前收藏");
			}
		}else if(thetime.substring(thetime.length()-2).equals("yd")||mode ==YUEDU){//判断是否为阅读
			holder.ll_dianzan.setVisibility(View.GONE);//点赞数
			if(mimits<1){
				holder.tv_time.setText("刚刚阅读");
			}else if(mimits<60){
				holder.tv_time.setText((int)(mimits/1)+"分钟前阅读");
			}else if(mimits<24*60&&mimits>=60){
				holder.tv_time.setText((int)(mimits/60)+"小时前阅读");
			}else if(mimits>=24*60){
				holder.tv_time.setText((int)(mimits/1440)+"天前阅读");
			}
		}else{
			holder.ll_dianzan.setVisibility(View.VISIBLE);//点赞数
			holder.tv_dianzan.setText(titleList.get(position).hits + "个赞");
			if(mimits<1){
				holder.tv_time.setText("刚刚");
			}else if(mimits<60){
				holder.tv_time.setText((int)(mimits/1)+"分钟前");
			}else if(mimits<24*60&&mimits>=60){
				holder.tv_time.setText((int)(mimits/60)+"小时前");
			}else if(mimits>=24*60){
				holder.tv_time.setText((int)(mimits/1440)+"天前");
			}
		}
		
		holder.imageView.setTag(theurl);

		return myview;
	}
}
