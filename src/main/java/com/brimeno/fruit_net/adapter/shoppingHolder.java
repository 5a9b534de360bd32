/*
 * Plain holder for one list row's picture view and seven text views; every field stays null until
 * assigned.
 */
package com.brimeno.fruit_net.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class shoppingHolder {

    public ImageView imageView;
    public TextView shopping_bt;
    public TextView shopping_xq;
    public TextView fragment_ph;
    public TextView shopping_dz;
    public TextView shopping_jg;
    public TextView shopping_sj;
    public TextView shopping_nb;
}
