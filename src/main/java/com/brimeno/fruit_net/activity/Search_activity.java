/*
 * Searches the remote article API by keyword and lists the results with footer-driven paging,
 * opening an article detail screen on row click. Pressing the search button stores the trimmed
 * text in searchContent, sets mode to SEARCH and page to 1, and issues a GET. Each footer load
 * sets mode to LOADMORE and requests page plus one until page exceeds pageCount. Successful bodies
 * pass to pullListnewsjson, which either rebuilds the adapter's rows or appends new ones not yet
 * in newsIDs, and then refreshes newsIDs. The shared fields mode, page and pageCount carry state
 * between the click handler, the footer callback and the HTTP callbacks.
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

public class Search_activity extends AppCompatActivity implements View.OnClickListener, ZrcListView.OnItemClickListener {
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
     * Holds 0 until a response parses with items, so the first load-more before that takes page to
     * 1, finds it above 0 and stops with the no-more toast.
     */
    private int pageCount; //json pages 总记录页数
    private int page;
    /**
     * Starts at 0; SEARCH means the next parse replaces the rows, LOADMORE means it appends them
     * and must end the footer's loading state.
     */
    private int mode = 0;
    private final int SEARCH = 1;
    private final int LOADMORE = 2;
    public List<ItemsBean> theitemss = new ArrayList<ItemsBean>();
    /**
     * Refilled from titleList after every parse with items, so it always lists the IDs currently
     * shown and lets a load-more drop repeats.
     */
    private List<Integer> newsIDs = new ArrayList<Integer>();//放置每一条新闻的id，到时逐个比较,判断是否重复，解决重复加载问题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_activity);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorAccent), false);
        // Order matters: initListenner and initData use views that initview looks up, and they
        // would be null before it.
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
        // Connection and socket-read limits of 5000 ms each; a request that runs over reaches
        // onFailure.
        utils.configSoTimeout(5000);
    }

    private void setZrcListview() {
        SimpleFooter footer = new SimpleFooter(this);
        // Full-alpha ARGB color for the footer's loading circle.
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
        // Zero delay still defers the body to a later message on the looper, after onStart
        // returns. Example: page 2 of pageCount 2 becomes 3, which exceeds the limit, so the
        // footer stops and no URL is built.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mode = LOADMORE;
                //每次执行加载更多，下载下一页的内容，页面++
                page++;
                if (page > pageCount) {
                    MyToast.showToast(Search_activity.this, "没有更多数据了~!", Toast.LENGTH_LONG);
                    listView.stopLoadMore();
                } else {
                    // Reuses searchContent from the last button search, so paging stays on that
                    // keyword regardless of what the text box now holds; only page differs from
                    // the first request.
                    String theUrl = "https://api.shop.example/app_api.asp?t=like&key=" + spUtil.UTF8toGBK(searchContent) + "&psize=10&page=" + page;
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
                //开始加载更多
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
                    // page is 1 again so the next footer load asks for page 2; pageCount is
                    // replaced once this response parses.
                    page = 1;
                    String theUrl = "https://api.shop.example/app_api.asp?t=like&key=" + spUtil.UTF8toGBK(searchContent) + "&psize=10&page=" + page;
                    getDatafromServer(theUrl);
                }
                break;
            case R.id.ib_search_back:

                // Same exit path and left-to-right animation as the system back key.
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
        // Asynchronous GET; the callbacks update views directly and count on the library calling
        // them on the UI thread.
        utils.send(HttpRequest.HttpMethod.GET, theurl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String theResult = responseInfo.result;
                // Shown first because an earlier empty search may have set the list to GONE; an
                // empty result here hides it again.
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
                // A SEARCH failure has no footer to reset; only a load-more leaves the footer
                // spinning.
                if (mode == LOADMORE) {
                    listView.stopLoadMore();//出错，加载更多复原
                }
            }
        });
    }

    /**
     * A JsonSyntaxException shows the error message, keeps the existing rows and stops a load-more.
     * A null result or null items shows "not found", hides the list and stops a load-more.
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
            // Updated from each response with items, so the last page fetched decides when
            // load-more stops.
            this.pageCount = newsInfos.pagecount;
            theitemss = newsInfos.items;
            // The adapter is built once, from the first list with items, and gets the click
            // listener; later responses change its titleList and notify.
            if (mRecyclerViewAdapter == null) {
                mRecyclerViewAdapter = new zrcListviewAdaper(this, theitemss);
                listView.setOnItemClickListener(this);
                listView.setAdapter(mRecyclerViewAdapter);
            } else {
                if (mode == LOADMORE) {
                    // Example: with rows 5, 6 and 7 shown and a page holding 7 and 8, only 8 is
                    // appended.
                    for (int i = 0; i < theitemss.size(); i++) {
                        if (newsIDs.contains(theitemss.get(i).ID)) {
                            //如果已存在，就不处理这一条数据了（它和已经加载过的数据重复）
                        } else {//如果不存在，再添加到集合
                            mRecyclerViewAdapter.titleList.add(theitemss.get(i));
                        }
                    }
                } else {
                    // A new search clears the old rows so only the new first page shows.
                    mRecyclerViewAdapter.titleList.clear();
                    mRecyclerViewAdapter.titleList.addAll(theitemss);
                }

                //通知数据改变
                mRecyclerViewAdapter.notifyDataSetChanged();
            }
            //重新添加ID集合,以供下次集合加载时判断
            newsIDs.clear();
            // Taken from titleList after the update, so it includes both old and newly appended
            // rows.
            for (int i = 0; i < mRecyclerViewAdapter.titleList.size(); i++) {
                newsIDs.add(mRecyclerViewAdapter.titleList.get(i).ID);
            }
            if (mode == LOADMORE) {
//            点击加载更多后，开始加载数据，加载完成设置加载成功
                listView.setLoadMoreSuccess();
            }
            // Hiding the tip panel also hides its spinner and status message.
            ll_search_tishi.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        //传递每一个item的信息到新闻详情页
        //使用Intent
        Intent intent = new Intent(this, NewsDetalActivity.class);
        // position is used as an index into titleList; the row's fields travel as extras under
        // fixed keys.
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
