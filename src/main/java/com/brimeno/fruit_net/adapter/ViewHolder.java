/*
 * Plain holder for one list row's picture, text views and like-count container, so they can be
 * looked up once per row view.
 */
package com.brimeno.fruit_net.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

 class ViewHolder {
        public ImageView imageView;
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_dianzan;
        public TextView tv_catalogname;
        
        public TextView tv_title_desc;
        public LinearLayout ll_dianzan;
    }
