/*
 * Caches the child views of one boutique row so a recycled row is rebound without repeated
 * findViewById lookups.
 */
package com.brimeno.fruit_net.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class BoutiqueAdapterViewHolder {
     public ImageView imageView;//显示图片
     public TextView tv_title;//显示标题
     public TextView tv_time;//显示时间
     public TextView tv_dianzan;//点赞
     public TextView tv_remen_fenlei;//分类名
     public TextView tv_money;	//显示金额
     public TextView neirong_title_desc;//描述
 }
