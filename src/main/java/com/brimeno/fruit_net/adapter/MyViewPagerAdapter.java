/*
 * Pager adapter that adds page titles to the fragment list adapter, where title i labels fragment
 * i.
 */
package com.brimeno.fruit_net.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 功能：带标题的页面适配器，标题 i 对应第 i 个 Fragment
 */
public class MyViewPagerAdapter extends MyhomepageAdapter {
    private String[] mTitles;

    public MyViewPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, fragments);
        mTitles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as there are fragments, or this throws
        // ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}
