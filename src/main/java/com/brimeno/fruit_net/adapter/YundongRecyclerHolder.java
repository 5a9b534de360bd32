/*
 * Holds one category tile's round image and title, looked up once when the holder is created.
 */
package com.brimeno.fruit_net.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.ui.RoundImage;

public class YundongRecyclerHolder extends RecyclerView.ViewHolder {
	
	/**
	 * The layout's iv_item_image must be a RoundImage, or the constructor's cast throws
	 * ClassCastException.
	 */
	public RoundImage iv_item_image;
	public TextView tv_the_fenlei_title;
	

	public YundongRecyclerHolder(View itemView) {
		super(itemView);

		iv_item_image=(RoundImage) itemView.findViewById(R.id.iv_item_image);
		tv_the_fenlei_title=(TextView) itemView.findViewById(R.id.tv_the_fenlei_title);
	
	}

}
