/*
 * Pager adapter for topic image pages, with exactly the behaviour of its parent and no changes.
 */
package com.brimeno.fruit_net.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 功能：专题大图的页面适配器
 */
public class TopicsPagerAdapter extends MyhomepageAdapter {
    public TopicsPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
