/*
 * Builds a two-tab screen in which a tab strip and a swipeable pager switch between two child
 * fragment pages, with a search bar above them. initView inflates the layout, finds the search
 * bar, tab strip and pager, reads the tab titles from a string-array resource and makes the search
 * bar open the search screen. initData creates both child fragments and gives them, with the
 * titles, to the pager adapter. initData needs the views and titles that initView sets, so it has
 * to run after initView.
 */
package com.brimeno.fruit_net.fragment.theHomeFragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.Search_DG_activity;
import com.brimeno.fruit_net.adapter.MyViewPagerAdapter;
import com.brimeno.fruit_net.fragment.BaseFragment;
import com.brimeno.fruit_net.fragment.fruitguideFragment.hotFruitsFragment;
import com.brimeno.fruit_net.fragment.fruitguideFragment.recommendedfruitFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：专题
 */
public class theZhuantiFragment extends BaseFragment {

    private TabLayout mTabLayout;//标题名称
    private ViewPager vp_moreTopics;
    private MyViewPagerAdapter mViewPagerAdapter;
    private List<android.support.v4.app.Fragment> mFragments;
    /**
     * Filled in initView and passed unchanged to the adapter together with mFragments.
     */
    private String[] mTitles;
    private RelativeLayout rl_shouye_thesearch;

    @Override
    public View initView() {
        View ztview = View.inflate(getActivity(), R.layout.activity_more_news, null);
        rl_shouye_thesearch = (RelativeLayout)ztview.findViewById(R.id.rl_shouye_thesearch);
        mTabLayout = (TabLayout)ztview.findViewById(R.id.id_moretopics_tablayout);
        vp_moreTopics = (ViewPager)ztview.findViewById(R.id.vp_moreTopics);
        mTitles = getResources().getStringArray(R.array.topics_titles);
        rl_shouye_thesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Search_DG_activity.class);
                startActivity(intent);
                // This call has to follow startActivity directly so that the slide-in animation
                // applies to this transition.
                getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
            }
        });
        return ztview;
    }

    @Override
    public void initData() {
        mFragments = new ArrayList<>();
        mFragments.add(new hotFruitsFragment());
        mFragments.add(new recommendedfruitFragment());
        // Uses the child fragment manager because these pages are fragments nested inside this
        // fragment.
        mViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), mTitles, mFragments);
        vp_moreTopics.setAdapter(mViewPagerAdapter);
        // Only two pages exist, so a limit of 6 keeps both pages alive once they are created.
        vp_moreTopics.setOffscreenPageLimit(6);
        vp_moreTopics.setCurrentItem(0);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);// 设置平分固定
        // Links the tabs and the pager, so tapping a tab changes the page and swiping a page
        // selects its tab.
        mTabLayout.setupWithViewPager(vp_moreTopics);
        mTabLayout.setTabsFromPagerAdapter(mViewPagerAdapter);
    }
}
