/*
 * Goods detail screen that reuses the whole article detail flow and swaps in the goods page
 * address, server type 2, and the _dg local tables for favourites and reading history.
 */
package com.brimeno.fruit_net.activity;

import com.brimeno.fruit_net.dbdao.uooYooDao_dg;
import com.brimeno.fruit_net.dbdao.yueduDao_dg;
import com.brimeno.fruit_net.globle.Httpcontacts;

/**
 * 功能：商品详情，与文章详情相同，只是地址、类型和本地数据库换成商品的
 */
public class Boutique_newsdetai_Activity extends NewsDetalActivity {

    @Override
    public String getArticleUrl() {
        return Httpcontacts.SERVER_RTICLE_SGg;
    }

    @Override
    public int getType() {
        // Sent as the type parameter on every like, dellike and addread request made by the parent
        // class.
        return 2;
    }

    @Override
    public boolean isLocalShoucang() {
        return new uooYooDao_dg(this).find("" + newsID) != null;
    }

    @Override
    public void addLocalShoucang(String time) {
        new uooYooDao_dg(this).add(newsCatalogname, newsdesc, "" + newsID, newsimageurl, newsTitle, newshits, time);
    }

    @Override
    public void deleteLocalShoucang() {
        new uooYooDao_dg(this).delete("" + newsID);
    }

    @Override
    public void addLocalYuedu(String time) {
        yueduDao_dg dao = new yueduDao_dg(this);
        // Deleting first keeps a single history row per id, so reopening an item moves it to the
        // newest time instead of adding a duplicate.
        dao.delete("" + newsID);
        dao.add(newsCatalogname, newsdesc, "" + newsID, newsimageurl, newsTitle, newshits, time);
    }
}
