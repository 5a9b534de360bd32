/*
 * Builds the home screen: a search bar that slides in the search activity, and six scrollable tabs
 * over a ViewPager of page fragments. initView inflates the layout, finds the views, and prepares
 * a Gson instance and an HTTP client with 7-second timeouts and a cache expiry of 0. initData
 * attaches the search click, reads the tab titles, creates the six pages and calls configViews,
 * which connects the adapter, ViewPager and TabLayout. tabtitle separately posts to a given URL
 * and parses the JSON reply into lunboInfoss and tabtab; the tabs shown here come from resources,
 * not from that reply.
 */
package com.brimeno.fruit_net.fragment.theHomeFragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.Search_activity;
import com.brimeno.fruit_net.adapter.MyViewPagerAdapter;
import com.brimeno.fruit_net.bean.tabbean;
import com.brimeno.fruit_net.bean.tabbeanitme;
import com.brimeno.fruit_net.fragment.BaseFragment;
import com.brimeno.fruit_net.fragment.BoutiqueShoppingFragment;
import com.brimeno.fruit_net.fragment.paihangFragment;
import com.brimeno.fruit_net.fragment.shanshiFragment;
import com.brimeno.fruit_net.fragment.shouyeFragment;
import com.brimeno.fruit_net.fragment.yixueFragment;
import com.brimeno.fruit_net.fragment.yundongFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as page change listener in configViews, but each of its three callbacks is
 * empty.
 */
public class homeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private LinearLayout ll_home_search;
    
    /**
     * Created in initView; tabtitle dereferences utils and the parser uses gson, so calling
     * tabtitle before initView throws a NullPointerException.
     */
    public HttpUtils utils;
    public Gson gson;
    public tabbean lunboInfoss;
    /**
     * Starts empty and is replaced by the items list of each parse that yields a non-null result.
     */
    public List<tabbeanitme> tabtab = new ArrayList<tabbeanitme>();
    public String[] tabTitles;

    private MyViewPagerAdapter mViewPagerAdapter;
    private List<Fragment> mFragments;
    private String[] mTitles;

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.content_main, null);

        ll_home_search = (LinearLayout) view.findViewById(R.id.ll_home_search);

        mTabLayout = (TabLayout) view.findViewById(R.id.id_tablayout);
        mViewPager = (ViewPager) view.findViewById(R.id.id_viewpager);
        
        gson = new Gson();
        utils = new HttpUtils();
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        // A cache expiry of 0 makes any cached response already stale, so each request goes to the
        // network.
        utils.configCurrentHttpCacheExpiry(0);
        return view;
    }

    @Override
    public void initData() {
        ll_home_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchActI = new Intent(getActivity(), Search_activity.class);
                searchActI.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(searchActI);
                // Must run right after startActivity for the slide-in animation to replace the
                // default transition.
                getActivity().overridePendingTransition(R
                        .anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
            }
        });

        mTitles = getResources().getStringArray(R.array.tab_titles);
        // Six pages; the adapter receives them together with mTitles in this order.
        mFragments = new ArrayList<>();
        mFragments.add(new shouyeFragment());
        mFragments.add(new paihangFragment());
        mFragments.add(new BoutiqueShoppingFragment());
        mFragments.add(new yixueFragment());
        mFragments.add(new yundongFragment());
        mFragments.add(new shanshiFragment());

        // Needs mTitles and mFragments filled, so it stays last.
        configViews();
    }

    public void tabtitle(String theurl){
        // Asynchronous: the call returns at once and the fields change only when onSuccess later
        // runs. On failure the stack trace is printed and lunboInfoss and tabtab keep their
        // values.
        utils.send(HttpRequest.HttpMethod.POST, theurl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String theResult = responseInfo.result;
                pullLunbonewsjson(theResult);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
            }
        });
    }
    /**
     * On malformed JSON the exception is logged before either field is assigned, so both keep
     * their old values. An empty reply leaves lunboInfoss null and tabtab as it was.
     */
    private void pullLunbonewsjson(String json){
        try {
            lunboInfoss = gson.fromJson(json,tabbean.class);
            if (lunboInfoss != null) {
                tabtab = lunboInfoss.items;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void configViews() {
        mViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), mTitles, mFragments);
        mViewPager.setAdapter(mViewPagerAdapter);
        // With six pages, a limit of 7 covers every page from any position (the farthest is 5
        // away), so pages already built are not destroyed by swiping.
        mViewPager.setOffscreenPageLimit(7);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);  //tablayout:与viewpager同步，必须放在setAdapter()之后调用
        // Clears the tabs and adds one per adapter page, titled from the adapter.
        mTabLayout.setTabsFromPagerAdapter(mViewPagerAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

}
