/*
 * Binds ItemsBean entries to rows of the shouye_zhuanti layout and caches each row's views in a
 * ViewHolder kept as the row's tag. Besides title, category and description, each row shows how
 * long ago its timestamp was, from Mytime's minute gap between today and that time. The mode from
 * setTheMode, or a two-letter suffix on the timestamp, picks one of three labels: collected, read,
 * or plain with a like count. getView reads mode on every bind, so a mode change reaches rows on
 * screen only when they are rebound.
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

public class zrcListviewAdaper extends BaseAdapter {
    public Context mContext;
    public List<ItemsBean> titleList;
    private String theurl;
    /**
     * 0 is the plain list; SHOUCANG and YUEDU make getView read sTime instead of time and force
     * the matching label. Any other value behaves like 0.
     */
    private int mode = 0 ;
    private final int SHOUCANG  = 1;
    private final int YUEDU     = 2;
    public zrcListviewAdaper(Context mContext, List<ItemsBean> titleList) {
        this.mContext = mContext;
        this.titleList = titleList;
    }

    /**
     * Only stores the value; nothing is redrawn here.
     */
    public void setTheMode(int themode){
        mode = themode ;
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
    public View getView(int position, View convertview, ViewGroup viewGroup) {

        View myview;
        ViewHolder holder;
        if (convertview == null) {
            // Inflate and look up the seven views only when no recycled row is offered.
            myview = View.inflate(mContext, R.layout.shouye_zhuanti, null);
            holder = new ViewHolder();
                holder.imageView = (ImageView) myview.findViewById(R.id.iv_pic);
                holder.tv_title = (TextView) myview.findViewById(R.id.tv_title);
                holder.tv_time  = (TextView) myview.findViewById(R.id.tv_time);
                holder.tv_dianzan = (TextView) myview.findViewById(R.id.tv_dianzan);
                holder.tv_catalogname = (TextView) myview.findViewById(R.id.tv_catalogname);
                holder.ll_dianzan   = (LinearLayout) myview.findViewById(R.id.ll_dianzan);
            holder.tv_title_desc = (TextView) myview.findViewById(R.id.tv_title_desc);


            myview.setTag(holder);
        } else {
            myview = convertview;
            holder = (ViewHolder) myview.getTag();
        }

        // Appending "" turns a null image into the string "null", keeping the equals check below
        // free of null.
        theurl = titleList.get(position).image+"";
        // A recycled row whose tag already equals this URL skips the image load; the texts are
        // always rebound.
        if (!theurl.equals(holder.imageView.getTag())) {
            if (!spUtil.getBoolean(mContext, "isshengliuliang", false)) {
                ImageLoader.getInstance().displayImage(theurl, holder.imageView, ImageLoaderOptions.fadein_options);
            } else {
                ImageLoader.getInstance().displayImage("", holder.imageView, ImageLoaderOptions.fadein_options);
            }
        }


        holder.tv_title.setText(titleList.get(position).title);
        holder.tv_catalogname.setText(titleList.get(position).catalogname);
        holder.tv_title_desc.setText(titleList.get(position).desc);
        // Plain lists use time; collected and read lists carry their timestamp in sTime.
        String  thetime  = titleList.get(position).time ;
        if (mode == SHOUCANG || mode == YUEDU){
            thetime = titleList.get(position).sTime ;
        }
        // Buckets below treat this as minutes elapsed: under 1 shows just now, under 60 minutes,
        // under 1440 hours, otherwise days. A negative gap also falls under 1.
        float mimits = Mytime.getTwoDaysMimits(Mytime.getStringToday(),thetime);
        // thetime must be non-null and at least two characters long, or substring throws. Example:
        // mode YUEDU with a time ending in "sc" still lands here, because this test runs first.
        if (thetime.substring(thetime.length()-2).equals("sc") || mode == SHOUCANG) {
            // Collected and read rows hide the like count.
            holder.ll_dianzan.setVisibility(View.GONE);
            if (mimits < 1) {
                holder.tv_time.setText("刚刚收藏");
            } else {
                if (mimits < 60) {
                    // The cast truncates: 59.9 minutes shows 59.
                    holder.tv_time.setText((int) (mimits / 1) + "分钟前收藏");
                } else if (mimits < 1440 && mimits >= 60) {
                    // Example: 150 minutes gives 150 / 60 = 2.5, shown as 2 hours.
                    holder.tv_time.setText((int) (mimits / 60) + "小时前收藏");
                } else if (mimits >= 1440) {
                    // Example: 3000 minutes gives 3000 / 1440 ≈ 2.08, shown as 2 days.
                    holder.tv_time.setText((int) (mimits / 1440) + "天前收藏");
                }
            }
        }else if (thetime.substring(thetime.length()-2).equals("yd") || mode == YUEDU){
            holder.ll_dianzan.setVisibility(View.GONE);
            if (mimits < 1) {
                holder.tv_time.setText("刚刚阅读");
            } else {
                if (mimits < 60) {
                    holder.tv_time.setText((int) (mimits / 1) + "分钟前阅读");
                } else if (mimits < 1440 && mimits >= 60) {
                    holder.tv_time.setText((int) (mimits / 60) + "小时前阅读");
                } else if (mimits >= 1440) {
                    holder.tv_time.setText((int) (mimits / 1440) + "天前阅读");
                }
            }
        }
        else {
            // Only this branch writes tv_dianzan, and shows the likes a recycled row may have hidden.
            // A null hits prints as "null".
            holder.ll_dianzan.setVisibility(View.VISIBLE);
            holder.tv_dianzan.setText(titleList.get(position).hits+"个赞");
            if (mimits < 1) {
                holder.tv_time.setText("刚刚");
            } else {
                if (mimits < 60) {
                    holder.tv_time.setText((int)(mimits / 1) + "分钟前");
                } else if (mimits < 1440 && mimits >= 60) {
                    holder.tv_time.setText((int)(mimits / 60) + "小时前");
                } else if (mimits >= 1440) {
                    holder.tv_time.setText((int)(mimits / 1440) + "天前");
                }
            }
        }

        // Records the URL now shown so a later bind of the same URL on this view skips the loader.
        holder.imageView.setTag(theurl);



        return myview;
    }

}
