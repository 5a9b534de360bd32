/*
 * Fills banner slots from a list of ItemsBean. The constructor keeps the list and sets up an
 * xUtils BitmapUtils with a placeholder image. Callers then pass a slot index: one method loads
 * that item's pic into an ImageView, the other puts its title and desc into two TextViews. Both
 * methods read the same list, so an index outside its size throws.
 */
package com.brimeno.fruit_net.ui.myBanner;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.bean.ItemsBean;

import java.util.List;

public class BannerAdapter {
	public Context mcontext;
	/***
	 * 网络连接时，从网络获取的图片url或者列表中的其他数据对象
	 * 
	 */

	public  List<ItemsBean> mDatas;
	// 网络连接的图片
	public  List<ItemsBean> getDatas() {
		return mDatas;
	}

	// 图片加载工具类
	public  BitmapUtils bitmapUtils;

	/**
	 * 
	 * @param datas
	 *            网络图片的url的List集合,或者普通图片数目集合
	 */
	public BannerAdapter(Context context, List<ItemsBean> datas) {
		mDatas = datas;
		this.mcontext = context;
		bitmapUtils = new BitmapUtils(context);
		// This placeholder shows in each ImageView while its image is loading.
		bitmapUtils.configDefaultLoadingImage(R.drawable.aa_photo_empty);
	}

	/**
	 * 
	 * @param imageView
	 *            自定义广告条中间的ImageView
	 * @param ViewIndex
	 *            mDatas对应的index
	 */
	public void setImageViewSource(ImageView imageView, int ViewIndex) {
		// 使用xUtils的bitmapUtils实现将网络的image传给主控件，
		String url = "" + mDatas.get(ViewIndex).pic;
		// The "" + prefix on the line above turns a null pic into the text "null" instead of
		// passing null.
		bitmapUtils.display(imageView, url);
	}

	/**
	 * 
	 * @param title
	 *            显示标题的TextView
	 * @param describe
	 *            显示描述的TextView
	 * @param ViewIndex
	 *            mDatas对应的index
	 */
	public void selectTips(TextView title, TextView describe,
			int ViewIndex) {
		title.setText(mDatas.get(ViewIndex).title);
		describe.setText(mDatas.get(ViewIndex).desc);
	}
}
