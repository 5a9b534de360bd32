/*
 * Article favourites screen that plugs into the goods favourites base by supplying the article
 * DAO, server type 1 list and delete-all addresses, and NewsDetalActivity as the screen opened for
 * an entry.
 */
package com.brimeno.fruit_net.activity;

import com.brimeno.fruit_net.dbdao.uooYooDao;

/**
 * 功能：文章收藏。与商品收藏相同，只是本地数据库、服务器类型(type=1)和详情页换成文章的
 */
public class shoucangActivity extends shoucang_dg_Activity {
    private uooYooDao dbdao;

    @Override
    public void getThedataList() {
        // dbdao is assigned only here, so getThedataList must run before theDeletdata.
        dbdao = new uooYooDao(this);
        allShoucang = dbdao.findAll();
    }

    @Override
    public void theDeletdata() {
        for (int i = 0; i < allShoucang.size(); i++) {
            // Deletes the rows in the list loaded earlier by id, not the table's current contents.
            dbdao.delete(allShoucang.get(i).ID + "");
        }
    }

    @Override
    public String theWebListurl(int i) {
        // Example: i = 3 requests page 3 with ten entries per page.
        return "https://app.service.example/user/ajax/?s=like&type=1&page=" + i + "&psize=10";
    }

    @Override
    public String deletAllTheUrl() {
        return "https://app.service.example/user/ajax/?s=dellike&type=1&id=0";
    }

    @Override
    public Class<?> theDetailActivity() {
        return NewsDetalActivity.class;
    }
}
