/*
 * Caches the picture, title and description views of one topics row for topicsRecyclerAdapter.
 */
package com.brimeno.fruit_net.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class topicsHolder {

    public ImageView iv_moretopic_pic;
    public TextView moreTopic_title;
    public TextView tv_moretpic_desc;
}
