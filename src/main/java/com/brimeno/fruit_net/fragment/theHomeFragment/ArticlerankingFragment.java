/*
 * Shows a row of scrollable tabs, one per topic page, over a ViewPager that swipes between 35
 * topic fragments. initView inflates the layout, finds the TabLayout and ViewPager, and reads the
 * tab titles from a string array resource. initData then creates the topic fragments in a fixed
 * order, gives them with the titles to MyViewPagerAdapter, and links the ViewPager and TabLayout
 * to it. initData uses the views and titles set by initView, so it has to run after it.
 */
package com.brimeno.fruit_net.fragment.theHomeFragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.adapter.MyViewPagerAdapter;
import com.brimeno.fruit_net.fragment.BaseFragment;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ATopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.CTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.DTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ETopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.FTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.GTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.HTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ITopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.JTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.KTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.LTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.MTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.NTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.OTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.PTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.QTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.RTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.STopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.TTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.UTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.VTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.WTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.XTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.YTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZZTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZZZATopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZZZBTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZZZCTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZZZDTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZZZETopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZZZFTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZZZGTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZZZHTopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ZZZTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多专题
 * */
public class ArticlerankingFragment extends BaseFragment {

	/**
	 * Set up in initView and initData; the fragment list and the title array are handed to the
	 * same adapter instance.
	 */
	private TabLayout mTabLayout;
    private ViewPager vp_moreTopics;
    private MyViewPagerAdapter mViewPagerAdapter;
	/**
	 * Pages in the order they are added in initData; that order is the swipe order and the order
	 * in which the adapter receives them.
	 */
	private List<Fragment> mFragments;
    private String[] mTitles;

	@Override
	public View initView() {
		View ztview = View.inflate(getActivity(),
				R.layout.activity_more_topic_, null);
		
		mTabLayout = (TabLayout) ztview.findViewById(R.id.id_moretopics_tablayout_too);
		vp_moreTopics = (ViewPager) ztview.findViewById(R.id.vp_moreTopics_too);
		// Titles come from resources rather than from the fragments themselves, and are read here
		// so they exist before initData builds the adapter.
		mTitles = getResources().getStringArray(R.array.ph_titles);
		
		return ztview;
	}

	@Override
	public void initData() {

		// A new list and new fragment instances are made on each call, so nothing from an earlier
		// call is reused.
		mFragments = new ArrayList<>();
		mFragments.add(new ATopic());
		mFragments.add(new CTopic());
		mFragments.add(new DTopic());
		mFragments.add(new ETopic());
		mFragments.add(new FTopic());
		mFragments.add(new GTopic());
		mFragments.add(new HTopic());
		mFragments.add(new ITopic());
		mFragments.add(new JTopic());
		mFragments.add(new KTopic());
		mFragments.add(new LTopic());
		mFragments.add(new MTopic());
		mFragments.add(new NTopic());
		mFragments.add(new OTopic());
		mFragments.add(new PTopic());
		mFragments.add(new QTopic());
		mFragments.add(new RTopic());
		mFragments.add(new STopic());
		mFragments.add(new TTopic());
		mFragments.add(new UTopic());
		mFragments.add(new VTopic());
		mFragments.add(new WTopic());
		mFragments.add(new XTopic());
		mFragments.add(new YTopic());
		mFragments.add(new ZTopic());
		mFragments.add(new ZZTopic());
		mFragments.add(new ZZZTopic());
		mFragments.add(new ZZZATopic());
		mFragments.add(new ZZZBTopic());
		mFragments.add(new ZZZCTopic());
		mFragments.add(new ZZZDTopic());
		mFragments.add(new ZZZETopic());
		mFragments.add(new ZZZFTopic());
		mFragments.add(new ZZZGTopic());
		mFragments.add(new ZZZHTopic());
		// The child fragment manager is used because the pages live inside this fragment, which
		// ties their lifecycle to it instead of to the activity.
		mViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), mTitles, mFragments);
        vp_moreTopics.setAdapter(mViewPagerAdapter);
        // Keeps up to 6 pages alive on each side of the shown one; on page 10, pages 4 through 16
        // stay created and the rest can be destroyed.
        vp_moreTopics.setOffscreenPageLimit(6);
        vp_moreTopics.setCurrentItem(0);
        // Scrollable mode lets the 35 tabs overflow the screen width instead of being squeezed
        // into it.
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Must follow setAdapter; it links tab selection and page swiping both ways.
        mTabLayout.setupWithViewPager(vp_moreTopics);
        // Clears the tabs and adds one per adapter page, titled from the adapter.
        mTabLayout.setTabsFromPagerAdapter(mViewPagerAdapter);
	}

}
