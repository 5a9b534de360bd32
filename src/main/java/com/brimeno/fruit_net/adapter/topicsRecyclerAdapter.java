/*
 * Feeds moreTopicItem entries to a list widget, one row per entry. getView inflates a row only
 * when no recycled view is offered, caches its three views in a topicsHolder stored as the row's
 * tag, and rebinds picture and texts on every call. The list given to the constructor is kept by
 * reference, so later changes to it show only after the widget asks again, for example after
 * notifyDataSetChanged. The picture goes through the shared ImageLoader unless a stored boolean
 * preference is set.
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
import com.brimeno.fruit_net.bean.moreTopicItem;
import com.brimeno.fruit_net.globle.ImageLoaderOptions;
import com.brimeno.fruit_net.utils.spUtil;

import java.util.List;

public class topicsRecyclerAdapter extends BaseAdapter {
    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public List<moreTopicItem> titleList;
    /**
     * Shared by all getView calls; it only carries one call's URL to the tag set at the end of
     * that call.
     */
    private String theurl;

    public topicsRecyclerAdapter(Context context , List<moreTopicItem> thetitles ){
        mContext = context ;
        titleList  = thetitles ;
        mLayoutInflater =LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list throws here.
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
      View myview  ;
        topicsHolder holder ;
        if (convertview == null){
            // The lookups below run once per inflated row, not once per bind.
            myview = View.inflate(mContext, R.layout.moretopics_item,null);
            holder = new topicsHolder();
                holder.iv_moretopic_pic = (ImageView) myview.findViewById(R.id.iv_moretopic_pic);
                holder.moreTopic_title = (TextView) myview.findViewById(R.id.moreTopic_title);
            holder.tv_moretpic_desc = (TextView) myview.findViewById(R.id.tv_moretpic_desc);
            // The else branch reads this same holder back when the row is reused.
            myview.setTag(holder);
        }else {
            myview = convertview;
            holder = (topicsHolder) myview.getTag();
        }
        // Appending "" turns a null img into the text "null", so the equals check below is never
        // called on null.
        theurl = titleList.get(position).img+"";
        // The image view's tag holds the URL bound last. A recycled row that comes back with the
        // same URL skips the image reload; the texts are always rebound.
        if (!theurl.equals(holder.iv_moretopic_pic.getTag())) {
            // With the stored isshengliuliang flag true (false when unset), an empty URL is
            // passed, so no picture is fetched for the row.
            if (!spUtil.getBoolean(mContext, "isshengliuliang", false)) {
                ImageLoader.getInstance().displayImage(theurl, holder.iv_moretopic_pic, ImageLoaderOptions.fadeinOnly_options);
            } else {
                ImageLoader.getInstance().displayImage("", holder.iv_moretopic_pic, ImageLoaderOptions.fadeinOnly_options);
            }
        }

        // TextView.setText(null) shows empty text, so a missing title or text clears the field.
        holder.moreTopic_title.setText(titleList.get(position).title);
        holder.tv_moretpic_desc.setText(titleList.get(position).text);


        // Set even when the empty URL was loaded, so a later bind of the same URL on this view
        // skips the loader whatever the flag is then.
        holder.iv_moretopic_pic.setTag(theurl);
        return myview;
    }



}
