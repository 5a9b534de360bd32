/*
 * Main screen that holds four tab pages in a pager driven by a bottom RadioGroup. Checking a radio
 * button selects the page at the same position, and onResume can switch tabs when another screen
 * left a flag in shared preferences. Before the pages are built, it stores the local version and
 * asks updateManager to save the server version.
 */
package com.brimeno.fruit_net.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.adapter.MyhomepageAdapter;
import com.brimeno.fruit_net.fragment.theHomeFragment.ArticlerankingFragment;
import com.brimeno.fruit_net.fragment.theHomeFragment.homeFragment;
import com.brimeno.fruit_net.fragment.theHomeFragment.theWodeFragment;
import com.brimeno.fruit_net.fragment.theHomeFragment.theZhuantiFragment;
import com.brimeno.fruit_net.ui.NoScrollViewpager;
import com.brimeno.fruit_net.utils.spUtil;
import com.brimeno.fruit_net.utils.updateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：主界面，底部四个标签：首页、专题、排行、我的
 */
public class HomeActivity extends BasicActivity implements RadioGroup.OnCheckedChangeListener {
    private NoScrollViewpager home_viewpager;
    private RadioGroup rg_home_tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        home_viewpager = (NoScrollViewpager) findViewById(R.id.home_viewpager);
        rg_home_tabs = (RadioGroup) findViewById(R.id.rg_home_tabs);
    }

    @Override
    protected void initListener() {
        rg_home_tabs.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // "我的" 页面比较本机版本和服务器版本，所以先保存这两个值
        spUtil.putString(this, "thelocalversion", updateManager.getLocalVersion(this));
        new updateManager(this).saveServerVersion();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new homeFragment());
        fragments.add(new theZhuantiFragment());
        fragments.add(new ArticlerankingFragment());
        fragments.add(new theWodeFragment());
        // Page order here must match the order of the radio buttons inside rg_home_tabs, because
        // onCheckedChanged maps a button's child index straight to a page index.
        home_viewpager.setAdapter(new MyhomepageAdapter(getSupportFragmentManager(), fragments));
        // 四页一直保留，切换标签时不重建
        home_viewpager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 专题页的 JS 要求回到 "专题" 或 "首页"
        if (spUtil.getBoolean(this, "fanhui_zhuanti", false)) {
            // Each flag is cleared before switching, so it acts once; if both are set, the home
            // tab wins because it is checked last.
            spUtil.putBoolean(this, "fanhui_zhuanti", false);
            // check() fires onCheckedChanged, which is what actually moves the pager.
            rg_home_tabs.check(R.id.rb_home_zhuanti);
        }
        if (spUtil.getBoolean(this, "fanhui_shouye", false)) {
            spUtil.putBoolean(this, "fanhui_shouye", false);
            rg_home_tabs.check(R.id.rb_home_shouye);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Works only while the radio buttons are direct children of the group: the second child,
        // for example, gives index 1 and shows the second page, with no scroll animation.
        home_viewpager.setCurrentItem(group.indexOfChild(findViewById(checkedId)), false);
    }
}
