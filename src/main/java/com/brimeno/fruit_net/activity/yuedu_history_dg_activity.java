/*
 * Gives shoucang_dg_Activity the same reading-history behaviour, but it reads local rows through
 * yueduDao_dg and calls the read endpoints with type=2. It shares the title, empty message and
 * adapter mode 2 with the type=1 history screen.
 */
package com.brimeno.fruit_net.activity;

import android.view.View;

import com.brimeno.fruit_net.adapter.zrcListviewAdaper;
import com.brimeno.fruit_net.dbdao.yueduDao_dg;

public class yuedu_history_dg_activity extends shoucang_dg_Activity {
    private yueduDao_dg dbdao;

    @Override
    public void getThedataList() {
        //数据库信息
        dbdao = new yueduDao_dg(this);
        allShoucang = dbdao.findAll();
    }

    @Override
    public void theOnResume() {

    }

    @Override
    public void theDeletdata() {
        // Each loaded row is removed from the database by its ID, converted to a string; the
        // in-memory allShoucang list is left as it is.
        for (int i = 0; i < allShoucang.size(); i++) {
            dbdao.delete("" + allShoucang.get(i).ID);
        }
    }

    @Override
    public String theWebListurl(int page) {
        // Only the type value, 2, tells this history apart from the type=1 one; pages hold 10
        // items.
        return "https://service.example/user/ajax/?s=read&type=2&page=" + page + "&psize=10";
    }

    @Override
    public String deletAllTheUrl() {
        return "https://service.example/user/ajax/?s=delread&type=2&id=0";
    }

    @Override
    public void showTishiweikong() {
        pb_shoucang_huanchong.setVisibility(View.GONE);
        tv_shoucang_text.setText("暂无阅读记录~!");
    }

    @Override
    public void settheshowmode(zrcListviewAdaper mWebListAdapter) {
        mWebListAdapter.setTheMode(2);
    }

    @Override

    public void theClickPosition(int position) {

    }

    @Override
    public void setTheShowTitle() {
        tv_shoucang_title.setText("最近阅读");
    }

}
