/*
 * Plain holder for one list row's picture view and five text views, each field set directly.
 */
package com.brimeno.fruit_net.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class remenViewHolder {
    public ImageView imageView;
    public TextView tv_title;
    public TextView tv_title_desc;
    public TextView tv_time;
    public TextView tv_dianzan;
    public TextView tv_remen_fenlei;
}
