/*
 * Shows a paged list of catalog items with pull-down refresh and load-more, and opens a detail
 * screen for a tapped item. The catalog id and title come from the launching intent, and a random
 * start page is requested. Any cached response for that catalog is shown first and then replaced
 * by the network response, which becomes the new cache. The shared mode field tells the response
 * and parse handlers whether they serve the first load, a refresh or a load-more. That decides how
 * the list view is told the result, whether the loading overlay changes, and whether new items
 * replace the adapter's list or are appended to it. page and pageCount, updated from each
 * response, bound load-more, and newsIDs tracks the shown IDs so appended pages skip duplicates.
 */
package com.brimeno.fruit_net.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.adapter.BoutiqueAdapter;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.bean.newsBean;
import com.brimeno.fruit_net.ui.ProgressWheel;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.SnackbarUtil;
import com.brimeno.fruit_net.utils.spUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class BoutiqueShoppingActivity  extends AppCompatActivity implements ZrcListView.OnItemClickListener {

    //定义开启的通道专题的id
    private int thecatalogName;
    private String showTitleName;

    private ZrcListView listView;
    private BoutiqueAdapter mStaggeredAdapter;
    private Random random;
    /**
     * Every response and parse handler branches on this value. Only zrcRefresh and zrcLoadMore
     * move it off 0, and onResume can set it back, so after a plain first load it stays 0.
     */
    private int mode = 0; //------ 加载数据模式 0:第一次加载，1:刷新，2上拉加载
    private final int REFRESH = 1;
    private final int LOADMORE = 2;

    private LinearLayout ll_circleTopic_huanch; //ZrcListView--缓冲层
    private ProgressWheel pb_circleTopic_huanchong; //ZrcListView--缓冲层
    private TextView tv_circleTopic_huanchong; //ZrcListView--缓冲层

    public HttpUtils utils;
    public Gson gson;

    /**
     * Key under which spUtil keeps the last raw JSON response. initData builds it from the prefix
     * and the catalog id, so catalog 3 gives "thetopic_cache_jingpin3".
     */
    public String theCacheName; //缓存名字

    //当前第几页
    private int page;
    //总的页数pagecount
    private int pageCount;

    //新闻的数据bean
    private newsBean newsInfos;
    //标题的TextView
    private TextView tv_fenleiName;
    //返回的ImageButton
    private ImageButton topic_backtopre;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set when a detail page is opened and cleared when this screen is left; onResume reads it.
     */
    private  boolean isClick=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_activity);

        // initView must run first: it reads the catalog id used for the cache key and finds the
        // list and overlay views that initData's first load writes to.
        initView();
        initListenner();
        initData();


    }

    private void initListenner() {
        topic_backtopre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick=false;
                BoutiqueShoppingActivity.this.finish();
                overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
            }
        });

    }
    @Override
    public void onBackPressed() {
        isClick=false;
        BoutiqueShoppingActivity.this.finish();
        overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
    }
    private void initData() {
        random = new Random();
        utils = new HttpUtils();
        // A zero expiry keeps xUtils' own cache from answering repeat GETs, so each request goes
        // to the server; connect and read timeouts are 5 seconds each.
        utils.configCurrentHttpCacheExpiry(0);
        utils.configTimeout(5000);
        utils.configSoTimeout(5000);
        gson = new Gson();

        //设置缓存，每个分类各存一份
        theCacheName = thefragmentcacheName() + thecatalogName;
        //初始化新闻数据页随机数

        page = random.nextInt(6);  //通道专题默认随机第一页

        //第一次进来加载设置好的数据
        initnewsListdata(page);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics session matches the
        // screen's visible time.
        MobclickAgent.onResume(this);
        // Only while no list is shown yet, and not when returning from a detail page, does the next
        // request count as a first load.
        if (isClick==false && mStaggeredAdapter == null){
            mode = 0;
            ll_circleTopic_huanch.setVisibility(View.VISIBLE);
        }
    }


    private void initView() {
        // Defaults to catalog 0 when the extra is absent.
        thecatalogName = getIntent().getIntExtra("ThecatalogName",0);
        showTitleName = getIntent().getStringExtra("showTitleName");

        listView = (ZrcListView) findViewById(R.id.topic_zListView);
        initZrclistview();

        topic_backtopre = (ImageButton) findViewById(R.id.topic_backtopre);
        tv_fenleiName = (TextView) findViewById(R.id.tv_fenleiName);

        tv_fenleiName.setText(showTitleName);
        ll_circleTopic_huanch = (LinearLayout) findViewById(R.id.ll_circleTopic_huanch);
        tv_circleTopic_huanchong = (TextView) findViewById(R.id.tv_circleTopic_huanchong);
        pb_circleTopic_huanchong = (ProgressWheel) findViewById(R.id.progress_bar_one);
        // The wheel keeps spinning until the first data hides the overlay or an error replaces it
        // with a message.
        pb_circleTopic_huanchong.spin();

    }

    private void initZrclistview() {

        // 设置下拉刷新的样式（可选，但如果没有Header则无法下拉刷新）
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        listView.setHeadable(header);

        // 设置加载更多的样式（可选）
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        listView.setFootable(footer);

        // 设置列表项出现动画（可选）
        listView.setItemAnimForTopIn(R.anim.topitem_in);
        listView.setItemAnimForBottomIn(R.anim.bottomitem_in);

        // 设置下拉刷新的监听
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                zrcRefresh();
            }
        });

        // 设置加载更多的监听
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                zrcLoadMore();
            }
        });

        listView.setDividerHeight(0); //默认0.5的分割线高度，传入0代表去掉，传入正值代表设置高度
        // Load-more stays on until zrcLoadMore passes the last page and calls stopLoadMore; a
        // successful refresh turns it back on.
        listView.startLoadMore();  //开启加载更多

    }

    //ZrcListView--加载更多
    private void zrcLoadMore() {
        // Posting with zero delay runs the body on this thread's looper after the list view's
        // callback has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshSuccess();
                mode = LOADMORE;
                // page is raised before the check. With pageCount 4 and page 4 it becomes 5, the
                // toast shows and load-more stops, leaving page at 5 until a refresh picks a new
                // one. Before any response is parsed pageCount is 0, so this branch is taken at
                // once.
                page = page + 1;
                //判断页数是否到了最后一页
                if (page > pageCount) {
                    MyToast.showToast(BoutiqueShoppingActivity.this, "没有更多数据了~!", Toast.LENGTH_LONG);
                    listView.stopLoadMore();
                } else {
                    //加载下一页的数据
                    initnewsListdata(page);
                }
            }
        }, 0);

    }


    public void zrcRefresh() {
        //---------------模拟刷新自动产生随机数------
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mode = REFRESH;

                //--1.设计某一个随机函数（max-1）+ min
                if (pageCount > 2) {
                    // Picks a page from 1 to pageCount - 1: with pageCount 5, nextInt(4) gives 0
                    // to 3, so page is 1 to 4. With two pages or fewer, page 1 is used.
                    page = random.nextInt(pageCount - 1) + 1;
                } else {
                    page = 1;
                }
                //网络请求新的数据
                initnewsListdata(page);
            }
        }, 0);
    }


    //点击条目跳转更多数据
    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // Keeps onResume from treating the return from this detail page as a first load.
        isClick=true;
        Intent intent = new Intent(BoutiqueShoppingActivity.this, theDetailActivity());
        // position indexes the adapter's titleList directly for every extra below.
        intent.putExtra("newssID", mStaggeredAdapter.titleList.get(position).sID);
        intent.putExtra("newsID", mStaggeredAdapter.titleList.get(position).ID);
        intent.putExtra("newsTitle", mStaggeredAdapter.titleList.get(position).title);
        intent.putExtra("newsUrl", mStaggeredAdapter.titleList.get(position).url);
        intent.putExtra("newsCatalogname", mStaggeredAdapter.titleList.get(position).catalogname);
        intent.putExtra("newsTime", mStaggeredAdapter.titleList.get(position).time);
        intent.putExtra("newsimageurl", mStaggeredAdapter.titleList.get(position).image);
        intent.putExtra("newshits", mStaggeredAdapter.titleList.get(position).hits);
        intent.putExtra("newsdesc", mStaggeredAdapter.titleList.get(position).desc);
        startActivity(intent);
        overridePendingTransition(R.anim.enteranim_right_to_left,R.anim.exitanim_right_to_left);

    }



    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    //Topic_activity 重写以下四个方法，换成文章的列表、缓存、详情页和不显示价格的列表项
    public String getTheUrl(int page, int catalog) {
        // Six items per page are requested for the given catalog.
        return "https://app.shopguide.example/app_api.asp?t=shoptoplist&page=" + page + "&psize=6&cl=" + catalog;
    }

    public String thefragmentcacheName() {
        return "thetopic_cache_jingpin";
    }

    public Class<?> theDetailActivity() {
        return Boutique_newsdetai_Activity.class;
    }

    public BoutiqueAdapter theAdapter(List<ItemsBean> items) {
        return new BoutiqueAdapter(this, items);
    }

    //网路请求列表数据

    private void initnewsListdata(int page) {
        String newListUrl = getTheUrl(page, thecatalogName);
        // A null default and TextUtils.isEmpty together skip both a missing and an empty cache
        // entry.
        String cache_Listnews = spUtil.getString(this, theCacheName, null);
        //判断是否有缓存，有的话先直接解析显示，然后都进行网路请求
        if (!TextUtils.isEmpty(cache_Listnews)) {
            // The cached copy is parsed under the current mode. On load-more its items were
            // already listed when it arrived, so the ID filter in initRecycleList drops them.
            pullListnewsjson(cache_Listnews);
        }
        newlistDatafromServer(newListUrl);
    }

    //已显示条目的ID，上拉加载时用于去重
    public List<Integer> newsIDs = new ArrayList<>();

    //网路请求数据
    public void newlistDatafromServer(String theurl) {
        utils.send(HttpRequest.HttpMethod.GET, theurl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String theResult = responseInfo.result;
                // The cache is written before parsing, so even a response that fails to parse
                // replaces the stored copy.
                spUtil.putString(BoutiqueShoppingActivity.this, theCacheName, theResult);
                if (mode == REFRESH) {
                    listView.setRefreshSuccess("加载成功"); // 通知加载成功
                    listView.startLoadMore(); // 刷新后的页之后还有页，重新开启加载更多

                } else if (mode == LOADMORE) {
                    listView.setLoadMoreSuccess(); // 通知加载成功
                }
                pullListnewsjson(theResult);

                //之前的网络请求失败的情况减退下去
                if (SnackbarUtil.mSnackbar != null) {
                    SnackbarUtil.mSnackbar.dismiss();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (mode == REFRESH) {
                    listView.setRefreshFail("加载失败");

                } else if (mode == LOADMORE) {
                    // A load-more failure also ends the footer's loading state through the success
                    // call, and the failed page is asked again next time.
                    page = page - 1;
                    listView.setLoadMoreSuccess(); // 通知加载成功
                }

                //初次加载，如果没有网络，出现此状态
                if (mode == 0) { // 设置加载中的ll_circleTopic_huanch（初次加载）
                    pb_circleTopic_huanchong.setVisibility(View.GONE);
                    tv_circleTopic_huanchong.setText("获取数据失败~!");
                }
            }


        });
    }


    //解析json
    private void pullListnewsjson(String json) {
        try {
            newsInfos = gson.fromJson(json, newsBean.class);
        } catch (Exception e) {
            //初次加载，如果服务器的数据解析出错，出现此状态,用户下拉刷新，解析出错则视而不见
            if (mode == 0) { // 设置加载中的ll_circleTopic_huanch（初次加载）
                pb_circleTopic_huanchong.setVisibility(View.GONE);
                tv_circleTopic_huanchong.setText("服务器数据解析出错~!");
            }
            //刷新和加载更多的时候网络解析出错就什么也不做
            return;
        }
        shownewlist(newsInfos);

    }


    //有数据时显示列表
    public void shownewlist(newsBean newlistinfos) {
        // A response without items leaves the list, theitems and pageCount unchanged.
        if (newlistinfos.items != null) {
            //把所有的数据都赋值为全局变量

            theitems = newlistinfos.items;
            pageCount = newlistinfos.pagecount;

            initRecycleList();

            if (mode == 0) { // 设置加载中的ll_circleTopic_huanch（初次加载）
                ll_circleTopic_huanch.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Replaced by each parsed list; the adapter is built from the list held here at the first
     * successful parse.
     */
    private List<ItemsBean> theitems = new ArrayList<>();

    public void initRecycleList() {
        if (mStaggeredAdapter == null) {
            // The first parsed page creates the adapter and wires item clicks, whatever the mode.
            mStaggeredAdapter = theAdapter(theitems);
            listView.setOnItemClickListener(this);
            listView.setAdapter(mStaggeredAdapter);
        } else {
            //更新数据
            if (mode == LOADMORE) {  // 上拉加载
                // Appends only unseen IDs: with shown IDs 1, 2, 3 and a page of 3, 4, only item 4
                // is added.
                for (int i = 0; i < theitems.size(); i++) {
                    if (!newsIDs.contains(theitems.get(i).ID)) {
                        mStaggeredAdapter.titleList.add(theitems.get(i));
                    }
                }

            } else {
                // First load and refresh replace the whole list with the new page.
                mStaggeredAdapter.titleList.clear();
                mStaggeredAdapter.titleList.addAll(theitems);
            }
            mStaggeredAdapter.notifyDataSetChanged();
        }
        // Rebuilt from the adapter's full list after each update, so the next load-more compares
        // against what is shown now.
        newsIDs.clear();
        for (int i = 0; i < mStaggeredAdapter.titleList.size(); i++) {
            newsIDs.add(mStaggeredAdapter.titleList.get(i).ID);
        }
    }

}
