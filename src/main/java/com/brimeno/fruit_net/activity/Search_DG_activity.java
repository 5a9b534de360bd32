/*
 * Runs a keyword search against the remote article API and shows the results in a list whose
 * footer loads further pages, opening a detail screen when a row is tapped. A search-button click
 * sets mode to SEARCH and page to 1, then fetches the first page. The footer's load-more callback
 * sets mode to LOADMORE and advances page until it passes pageCount. Both paths go through
 * getDatafromServer, whose success callback hands the body to pullListnewsjson. That method
 * replaces or appends adapter rows according to mode and rebuilds newsIDs for duplicate filtering,
 * sharing mode, page, pageCount and searchContent with the callbacks.
 */
package com.brimeno.fruit_net.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.adapter.zrcListviewAdaper;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.bean.newsBean;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.StatusBarUtil;
import com.brimeno.fruit_net.utils.spUtil;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.ZrcListView;

public class Search_DG_activity extends AppCompatActivity implements View.OnClickListener, ZrcListView.OnItemClickListener {
    private RelativeLayout el_search_sousuo;
    private EditText et_search_sousuo;
    private Button bt_search_sousuo;
    public HttpUtils utils;
    public Gson gson;
    private newsBean newsInfos;//解析json
    private ZrcListView listView;
    private zrcListviewAdaper mRecyclerViewAdapter;
    private InputMethodManager imm;//隐藏键盘用
    private ImageButton ib_search_back;
    private ProgressBar pb_shouye_huanchong;//数据加载转轮
    private LinearLayout ll_search_tishi;//没有内容时显示的信息提示
    private TextView tv_nocontent;
    private String searchContent;
    /**
     * Set only after a response parses with items; it starts at 0, so a load-more before any
     * results makes page 1 exceed it and shows the no-more toast without a request.
     */
    private int pageCount; //json pages 总记录页数
    private int page;
    /**
     * 0 before any request, SEARCH after a button search, LOADMORE after a footer load;
     * pullListnewsjson and onFailure read it to choose replace versus append and whether the
     * footer must be ended.
     */
    private int mode = 0;
    private final int SEARCH = 1;
    private final int LOADMORE = 2;
    public List<ItemsBean> theitems = new ArrayList<ItemsBean>();
    /**
     * After each parse that has items, this holds the ID of every row in the adapter's titleList;
     * a LOADMORE item whose ID is already here is skipped.
     */
    private List<Integer> newsIDs = new ArrayList<Integer>();//放置每一条新闻的id，到时逐个比较,判断是否重复，解决重复加载问题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dg_activity);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorAccent), false);
        // initview must run first, because initListenner and initData both dereference views that
        // it binds.
        initview();
        initListenner();
        initData();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //友盟统计
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initview() {
        el_search_sousuo = (RelativeLayout) findViewById(R.id.el_search_sousuo);
        et_search_sousuo = (EditText) findViewById(R.id.et_search_sousuo);
        bt_search_sousuo = (Button) findViewById(R.id.bt_search_sousuo);
        listView = (ZrcListView) findViewById(R.id.zListView);//设置Listview
        setZrcListview();
        ll_search_tishi = (LinearLayout) findViewById(R.id.ll_search_tishi);
        pb_shouye_huanchong = (ProgressBar) findViewById(R.id.pb_search_huanchong);
        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
        ib_search_back = (ImageButton) findViewById(R.id.ib_search_back);
        gson = new Gson();
        utils = new HttpUtils();
        //设置网络缓存
        utils.configCurrentHttpCacheExpiry(0);
        //设置超时 5s
        utils.configTimeout(5000);
        // configTimeout sets the connect limit and configSoTimeout the socket read limit, both
        // 5000 ms; exceeding either ends in the request's onFailure.
        utils.configSoTimeout(5000);
    }

    private void setZrcListview() {
        SimpleFooter footer = new SimpleFooter(this);
        // ARGB value with full alpha for the footer's loading circle.
        footer.setCircleColor(0xff33bbee);
        listView.setFootable(footer);
        //加载更多
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });
    }

    public void loadMore() {
        // A zero-delay post queues the work on this thread's looper, so it runs after the footer's
        // onStart callback has returned. Example: with pageCount 3 and page 3, page becomes 4, the
        // toast shows and the footer stops without any request.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mode = LOADMORE;
                //每次执行加载更多，下载下一页的内容，页面++
                page++;
                if (page > pageCount) {
                    MyToast.showToast(Search_DG_activity.this, "没有更多数据了~!", Toast.LENGTH_LONG);
                    listView.stopLoadMore();
                } else {
                    // Built like the search URL in onClick except for page; searchContent is kept
                    // from the last button search, so later pages continue that keyword even if
                    // the text box has since changed.
                    String theUrl = "https://api.shop.example/app_api.asp?t=shoplike&key=" + spUtil.UTF8toGBK(searchContent) + "&psize=10&page=" + page;
                    getDatafromServer(theUrl);
                }
            }
        }, 0);
    }

    private void initData() {
        //获取隐藏软键盘服务
        imm = (InputMethodManager) el_search_sousuo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    private void initListenner() {
        //点击出现输入软键盘
        el_search_sousuo.setOnClickListener(this);
        //搜索按钮点击
        bt_search_sousuo.setOnClickListener(this);
        ib_search_back.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.el_search_sousuo:
                et_search_sousuo.setFocusable(true);
                break;
            case R.id.bt_search_sousuo:
                listView.startLoadMore();
                //开始搜索，联网请求
                searchContent = et_search_sousuo.getText().toString().trim();
                if (TextUtils.isEmpty(searchContent)) {
                    MyToast.showToast(this, "搜索内容不能为空", Toast.LENGTH_LONG);
                } else {
                    //PS:网络服务器无法识别汉字做关键字,需要编码成GBK格式的
                    ll_search_tishi.setVisibility(View.VISIBLE);
                    pb_shouye_huanchong.setVisibility(View.VISIBLE);
                    tv_nocontent.setText("数据加载中...");
                    mode = SEARCH;
                    // Resetting page to 1 makes the next load-more ask for page 2; pageCount
                    // changes only when this response parses.
                    page = 1;
                    String theUrl = "https://api.shop.example/app_api.asp?t=shoplike&key=" + spUtil.UTF8toGBK(searchContent) + "&psize=10&page=" + page;
                    getDatafromServer(theUrl);
                }
                break;
            case R.id.ib_search_back:

                // Same exit and slide animation as onBackPressed.
                finish();
                overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
    }

    private void getDatafromServer(String theurl) {
        // The request is asynchronous and its callbacks touch views directly, relying on the
        // library to deliver them on the UI thread.
        utils.send(HttpRequest.HttpMethod.GET, theurl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String theResult = responseInfo.result;
                // The list is shown before parsing because an earlier empty result may have hidden
                // it; pullListnewsjson hides it again if this result is empty too.
                listView.setVisibility(View.VISIBLE);
                pullListnewsjson(theResult);
                imm.hideSoftInputFromWindow(el_search_sousuo.getWindowToken(), 0); //强制隐藏键盘
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                ll_search_tishi.setVisibility(View.VISIBLE);
                pb_shouye_huanchong.setVisibility(View.GONE);
                tv_nocontent.setText("请求服务器失败,请稍后再试~!");
                //强制隐藏键盘
                imm.hideSoftInputFromWindow(el_search_sousuo.getWindowToken(), 0);
                // Only a load-more has a footer spinner running; a failed SEARCH leaves the list
                // as it was and shows the error text.
                if (mode == LOADMORE) {
                    listView.stopLoadMore();//出错，加载更多复原
                }

            }
        });
    }

    /**
     * On malformed JSON, the error text is shown, the current list is left as it was and a
     * load-more stops. A null body or null items counts as "no results", hides the list and stops
     * a load-more.
     */
    private void pullListnewsjson(String json) {
        try {
            newsInfos = gson.fromJson(json, newsBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            ll_search_tishi.setVisibility(View.VISIBLE);
            pb_shouye_huanchong.setVisibility(View.GONE);
            tv_nocontent.setText("请求服务器失败,请稍后再试~!");
            if (mode == LOADMORE) {
                listView.stopLoadMore();//出错，加载更多复原
            }
            return;
        }
        if (newsInfos == null || newsInfos.items == null) {
            // A load-more that gets no items also ends the footer's loading.
            if (mode == LOADMORE) {
                listView.stopLoadMore();
            }
            ll_search_tishi.setVisibility(View.VISIBLE);
            pb_shouye_huanchong.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            tv_nocontent.setText("您搜索的文章不存在~!");
        } else {
            // pageCount comes from every response with items, so the load-more limit follows the
            // latest page fetched.
            this.pageCount = newsInfos.pagecount;
            theitems = newsInfos.items;
            // The first response with items creates the adapter from this list and registers row
            // clicks; every later response edits the adapter's titleList in place.
            if (mRecyclerViewAdapter == null) {
                mRecyclerViewAdapter = new zrcListviewAdaper(this, theitems);
                listView.setOnItemClickListener(this);
                listView.setAdapter(mRecyclerViewAdapter);
            } else {
                if (mode == LOADMORE) {
                    // Example: rows with IDs 1, 2, 3 and a new page holding 3 and 4 add only 4,
                    // giving four rows.
                    for (int i = 0; i < theitems.size(); i++) {
                        if (newsIDs.contains(theitems.get(i).ID)) {
                            //如果已存在，就不处理这一条数据了（它和已经加载过的数据重复）
                        } else {//如果不存在，再添加到集合
                            mRecyclerViewAdapter.titleList.add(theitems.get(i));
                        }
                    }
                } else {
                    // A fresh search discards all earlier rows before adding the new page.
                    mRecyclerViewAdapter.titleList.clear();
                    mRecyclerViewAdapter.titleList.addAll(theitems);
                }

                //通知数据改变
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
            //重新添加ID集合,以供下次集合加载时判断
            newsIDs.clear();
            // Rebuilt from titleList rather than from the new page, so it covers every row now
            // shown.
            for (int i = 0; i < mRecyclerViewAdapter.titleList.size(); i++) {
                newsIDs.add(mRecyclerViewAdapter.titleList.get(i).ID);
            }
            if (mode == LOADMORE) {
//            点击加载更多后，开始加载数据，加载完成设置加载成功
                listView.setLoadMoreSuccess();
            }
            // Hides the tip panel, which also holds the spinner and status text.
            ll_search_tishi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        //传递每一个item的信息到新闻详情页
        //使用Intent
        Intent intent = new Intent(this, Boutique_newsdetai_Activity.class);
        // position indexes titleList directly; each field is copied as an extra under a fixed key
        // for the detail screen.
        intent.putExtra("newssID", mRecyclerViewAdapter.titleList.get(position).sID);
        intent.putExtra("newsID", mRecyclerViewAdapter.titleList.get(position).ID);
        intent.putExtra("newsTitle", mRecyclerViewAdapter.titleList.get(position).title);
        intent.putExtra("newsUrl", mRecyclerViewAdapter.titleList.get(position).url);
        intent.putExtra("newsCatalogname", mRecyclerViewAdapter.titleList.get(position).catalogname);
        intent.putExtra("newsTime", mRecyclerViewAdapter.titleList.get(position).time);
        intent.putExtra("newsimageurl", mRecyclerViewAdapter.titleList.get(position).image);
        intent.putExtra("newshits", mRecyclerViewAdapter.titleList.get(position).hits);
        intent.putExtra("newsdesc", mRecyclerViewAdapter.titleList.get(position).desc);
        startActivity(intent);
        //实现平移效果
        overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
    }
}
