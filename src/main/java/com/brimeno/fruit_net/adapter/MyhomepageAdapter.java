/*
 * Pager adapter that serves fragments from a list given to the constructor, with the page count
 * being the list size.
 */
package com.brimeno.fruit_net.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 功能：一组 Fragment 的页面适配器
 */
public class MyhomepageAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    public MyhomepageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list reference is kept, so its order decides page positions and getItem(i) returns
        // the i-th element.
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position whose fragment the FragmentManager
        // does not already hold.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
