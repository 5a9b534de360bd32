/*
 * Shows a pull-to-refresh list of topics, fetched page by page as JSON from the URL a subclass
 * builds, and opens a topic screen on tap. initView must run before initData, since it creates the
 * list, the adapter and the HttpUtils that everything else uses. initData shows the cached first
 * page, then loadTopics fetches page 1. The refresh and load-more listeners set page and call
 * loadTopics, whose callbacks settle the list's header or footer and pass the JSON to showTopics.
 * showTopics replaces or appends adapter rows and records pageCount, which the load-more listener
 * checks before asking for another page.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.theTopicOfMore_Activity;
import com.brimeno.fruit_net.adapter.topicsRecyclerAdapter;
import com.brimeno.fruit_net.bean.moreTopicItem;
import com.brimeno.fruit_net.bean.moreTopicsBean;
import com.brimeno.fruit_net.fragment.BaseFragment;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.spUtil;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 专题列表（ztlist）的基类：子类只给出 getTheUrl。下拉刷新重载第 1 页，上拉加载下一页，
 * 点击条目打开该专题的专题页。
 */
public abstract class yundongTopic extends BaseFragment implements ZrcListView.OnItemClickListener {
    /**
     * Modes passed to loadTopics and showTopics; any other value, such as the 0 that initData
     * passes, takes the same path as REFRESH.
     */
    private final int REFRESH = 1;
    private final int LOADMORE = 2;
    private ZrcListView listView;
    private LinearLayout ll_shouye_huanch;
    private HttpUtils utils;
    private Gson gson = new Gson();
    private topicsRecyclerAdapter mAdapter;
    /**
     * The 1-based number of the page last requested: refresh sets it to 1, load-more raises it,
     * and a failed load-more lowers it again.
     */
    private int page;
    /**
     * The page total from the last parsed response. It stays 0 until one parses, so a load-more
     * before then asks for page 2, finds 2 > 0 and only shows the toast.
     */
    private int pageCount;

    public abstract String getTheUrl(int page);

    /**
     * Key under which the raw JSON of the last page-1 answer is kept in spUtil's config file;
     * subclasses that don't override it read and write the same entry.
     */
    public String thefragmentcacheName() {
        return "moretopics_cache";
    }

    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_shouye, null);
        listView = (ZrcListView) view.findViewById(R.id.shouye_zListView);
        ll_shouye_huanch = (LinearLayout) view.findViewById(R.id.ll_shouye_huanch);
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        listView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        listView.setFootable(footer);
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                page = 1;
                loadTopics(REFRESH);
            }
        });
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Increment first and test after: with pageCount 3 and page 3, page becomes 4, 4 >
                // 3 and no request goes out. page then stays past pageCount until a refresh sets
                // it back to 1.
                page++;
                if (page > pageCount) {
                    MyToast.showToast(getActivity(), "没有更多数据了~!", Toast.LENGTH_LONG);
                    listView.stopLoadMore();
                } else {
                    loadTopics(LOADMORE);
                }
            }
        });
        mAdapter = new topicsRecyclerAdapter(getActivity(), new ArrayList<moreTopicItem>());
        listView.setOnItemClickListener(this);
        listView.setAdapter(mAdapter);
        utils = new HttpUtils();
        // Expiry 0 stops xUtils from answering a repeated GET from its HTTP cache; both timeouts
        // are 7000 ms.
        utils.configCurrentHttpCacheExpiry(0);
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        return view;
    }

    @Override
    public void initData() {
        // 先显示缓存的第 1 页，再请求网络
        String cache = spUtil.getString(getActivity(), thefragmentcacheName(), null);
        // Cached JSON is shown with REFRESH so it replaces the empty list; a missing or empty
        // entry is skipped and the screen waits for the network.
        if (!TextUtils.isEmpty(cache)) {
            showTopics(cache, REFRESH);
        }
        page = 1;
        // Mode 0 is neither REFRESH nor LOADMORE, so the answer is cached, the header is settled
        // and the list is replaced, as on a refresh.
        loadTopics(0);
    }

    private void loadTopics(final int mode) {
        utils.send(HttpRequest.HttpMethod.GET, getTheUrl(page), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (mode == LOADMORE) {
                    listView.setLoadMoreSuccess();
                } else {
                    // Only answers that are not load-more are stored, and those always ask for
                    // page 1, so the cache never holds a later page.
                    spUtil.putString(getActivity(), thefragmentcacheName(), responseInfo.result);
                    listView.setRefreshSuccess("加载成功");
                    listView.startLoadMore();
                }
                // Runs after the indicators are settled, so a body that fails to parse still ends
                // the loading state and leaves the rows as they were.
                showTopics(responseInfo.result, mode);
                ll_shouye_huanch.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (mode == LOADMORE) {
                    // Undoes the listener's page++ so the next pull-up asks for the same page
                    // again.
                    page--;
                    listView.setLoadMoreSuccess();
                } else {
                    listView.setRefreshFail("加载失败");
                }
                MyToast.showToast(getActivity(), "请求服务器失败,请稍后再试~!", Toast.LENGTH_SHORT);
                ll_shouye_huanch.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 上拉加载时追加，否则替换整个列表。数据解析出错时列表不变。
     */
    private void showTopics(String json, int mode) {
        moreTopicsBean topics;
        try {
            // A parse exception, or a body that gives null or has no items, returns before
            // pageCount or any row changes.
            topics = gson.fromJson(json, moreTopicsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (topics == null || topics.items == null) {
            return;
        }
        pageCount = topics.pagecount;
        if (mode != LOADMORE) {
            // REFRESH and 0 both clear the list first, so the cached page 1 and the fresh page 1
            // never show together.
            mAdapter.titleList.clear();
        }
        mAdapter.titleList.addAll(topics.items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), theTopicOfMore_Activity.class);
        // position indexes titleList directly; the topic's ID travels as the TopicID extra.
        intent.putExtra("TopicID", mAdapter.titleList.get(position).ID);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
    }
}
