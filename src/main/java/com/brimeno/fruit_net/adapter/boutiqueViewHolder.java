/*
 * Caches the child views of one shopping row so BoutiqueShoppingAdapter finds them once per
 * inflated view.
 */
package com.brimeno.fruit_net.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *详情：  精品购物
 */
class boutiqueViewHolder {
    public ImageView imageView;
    public TextView tv_title;
    public TextView tv_time;
    public TextView tv_dianzan;
    public TextView tv_money_fruit;//金额

    public TextView tv_title_desc;
    /**
     * Hidden or shown on every bind by the adapter, depending on the time wording chosen.
     */
    public LinearLayout ll_dianzan;
    
    public TextView tv_title_bt;
}
