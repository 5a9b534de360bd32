/*
 * Binds a list of ItemsBean to rows showing picture, title, date, like count, category, price and
 * description. getView inflates a new row and caches its child views in a
 * BoutiqueAdapterViewHolder set as the row's tag, or reuses a recycled row through that tag.
 * Pictures go through the shared ImageLoader. The image view's tag keeps the last URL. titleList
 * is kept by reference, so getCount reflects whatever the list holds when it is called.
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
import com.brimeno.fruit_net.utils.spUtil;

import java.util.List;

public class BoutiqueAdapter extends BaseAdapter{
    public Context mContext;// 上下文
	public LayoutInflater mLayoutInflater; // 界面生产器
	private String isfinished;
	private String theurl;
	
	public List<ItemsBean> titleList;

	// 构造方法
	public BoutiqueAdapter(Context mContext,List<ItemsBean> titleList) {
		this.mContext = mContext;
		this.titleList=titleList;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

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

	@Override
	public View getView(int position, View convertview,
						ViewGroup parent) {
		View myview;
		BoutiqueAdapterViewHolder holder ;
		// A row is built and its views looked up only when no recycled view is offered; the else
		// branch casts a recycled view's tag back to BoutiqueAdapterViewHolder, so recycled views
		// must carry that holder.
		if (convertview == null) {
			myview = View.inflate(mContext, R.layout.activity_boutique_itmes,
					null);
			holder = new BoutiqueAdapterViewHolder();
			holder.imageView = (ImageView) myview.findViewById(R.id.iv_remen_pic);
			holder.tv_title = (TextView) myview.findViewById(R.id.tv_remen_title);
			holder.tv_time = (TextView) myview.findViewById(R.id.tv_remen_shijian);
			holder.tv_dianzan = (TextView) myview.findViewById(R.id.tv_remen_dianzan);
			holder.tv_remen_fenlei = (TextView) myview
					.findViewById(R.id.tv_remen_fenlei);
			holder.tv_money = (TextView) myview.findViewById(R.id.xq_money_fruit);
			holder.neirong_title_desc = (TextView) myview.findViewById(R.id.neirong_title_desc);
			
			myview.setTag(holder);
		} else {
			myview = convertview;
			holder = (BoutiqueAdapterViewHolder) myview.getTag();
		}
		theurl="" +titleList.get(position).pic;
			// The picture load is skipped when this view last showed the same picture URL; the
			// texts are always rebound.
			if (!theurl.equals(holder.imageView.getTag())) {// 防止重复加载
				// When the boolean preference isshengliuliang read through spUtil is true,
				// ImageLoader gets an empty URI instead of the item's picture.
				if(!spUtil.getBoolean(mContext, "isshengliuliang", false)){
					ImageLoader.getInstance().displayImage(theurl, holder.imageView,ImageLoaderOptions.fadein_options);
				}else{
					ImageLoader.getInstance().displayImage("", holder.imageView,ImageLoaderOptions.fadein_options);
				}
			}
			holder.tv_title.setText(titleList.get(position).title);
			holder.tv_dianzan.setText(titleList.get(position).hits+"个赞");
			holder.tv_remen_fenlei.setText(titleList.get(position).catalogname);
			// Only the first nine characters of time are shown, so time must be non-null and at
			// least nine characters long or substring throws.
			holder.tv_time.setText(titleList.get(position).time.substring(0, 9));
			holder.tv_money.setText("￥" + titleList.get(position).rmb);
			// Two leading tabs indent the description's first line.
			holder.neirong_title_desc.setText("\t\t"+titleList.get(position).desc);
			// Set after the load check; setting it before would make the comparison always match.
			holder.imageView.setTag(theurl);
			
		return myview;
	}

}
