package com.brimeno.fruit_net.activity;

import com.brimeno.fruit_net.globle.Httpcontacts;

/**
 * 功能：文章分类列表。与商品分类列表相同，只是请求文章列表(t=newlist)，点击打开文章详情
 */
public class Topic_activity extends BoutiqueShoppingActivity {

    @Override
    public String getTheUrl(int page, int catalog) {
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
}
