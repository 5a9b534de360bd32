/*
 * Article category list that reuses the goods category list and overrides only its hooks: the list
 * request address, cache name, detail screen opened on tap, and an adapter that hides the price
 * view in every row.
 */
package com.brimeno.fruit_net.activity;

import android.view.View;
import android.view.ViewGroup;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.adapter.BoutiqueAdapter;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.globle.Httpcontacts;

import java.util.List;

/**
 * 功能：文章分类列表。与商品分类列表相同，只是请求文章列表(t=newlist)，点击打开文章详情，列表项不显示价格
 */
public class Topic_activity extends BoutiqueShoppingActivity {

    @Override
    public String getTheUrl(int page, int catalog) {
        // Example: page 2 of catalog 5 appends "&page=2&psize=6&cl=5", so each page asks for six
        // items.
        return Httpcontacts.NEWCOMMEND_SG + "&page=" + page + "&psize=6&cl=" + catalog;
    }

    @Override
    public String thefragmentcacheName() {
        return "thetopic_cache";
    }

    @Override
    public Class<?> theDetailActivity() {
        return NewsDetalActivity.class;
    }

    @Override
    public BoutiqueAdapter theAdapter(List<ItemsBean> items) {
        return new BoutiqueAdapter(this, items) {
            @Override
            public View getView(int position, View convertview, ViewGroup parent) {
                View row = super.getView(position, convertview, parent);
                // Hidden on every returned row, including recycled ones, so a row can never show a
                // price here.
                row.findViewById(R.id.xq_money_fruit).setVisibility(View.GONE);
                return row;
            }
        };
    }
}
