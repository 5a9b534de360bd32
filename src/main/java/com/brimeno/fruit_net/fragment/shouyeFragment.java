/*
 * Shows a news feed: a pull-to-refresh list of news items under a header with an image banner and
 * four shortcut tiles. initView builds the list and the HTTP client, then initData loads the
 * banner and the first page. Each load first shows any JSON cached in shared preferences, then
 * fetches from the server when a network is connected, caches the reply and parses it with Gson
 * into newsBean. The mode field records whether the current request is the first load, a refresh
 * or a load-more, and the response handlers branch on it to end the right indicator and to append
 * or replace rows. Public methods return defaults (URL, cache key, first page, item filter) so a
 * subclass can point the same flow at another feed.
 */
package com.brimeno.fruit_net.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.shizhefei.view.indicator.BannerComponent;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.Flower_nurseryActivity;
import com.brimeno.fruit_net.activity.Fresh_fruitActivity;
import com.brimeno.fruit_net.activity.NewsDetalActivity;
import com.brimeno.fruit_net.activity.Shopping_guideActivity;
import com.brimeno.fruit_net.adapter.zrcListviewAdaper;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.bean.newsBean;
import com.brimeno.fruit_net.ui.myBanner.Banner;
import com.brimeno.fruit_net.ui.myBanner.BannerAdapter;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.SnackbarUtil;
import com.brimeno.fruit_net.utils.spUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class shouyeFragment extends BaseFragment implements ZrcListView.OnItemClickListener {
    private View view;
    private View headerPagers;
    private Banner mBanner;
    private LinearLayout dg_jg_ph,dg_jg_sg,dg_jg_xh,dg_jg_gd;
    public Gson gson;
    public Random random;
    public ZrcListView listView;
    public HttpUtils utils;
    public TextView tv_nonetwork;
    private LinearLayout ll_shouye_huanch;
    /**
     * Page last requested. Load-more increments it before sending and steps it back when no
     * request can be made or the request fails, so the next try asks for the same page.
     */
    public int page;
    /**
     * Total pages reported by the last parsed list reply, cached or fresh; zrcLoadMore stops once
     * page would go past it.
     */
    public int pageCount;
    public final int REFRESH = 1;
    public final int LOADMORE = 2;
    public BannerComponent bannerComponent;
    public newsBean lunboInfos;
    public newsBean newsInfos;
    /**
     * Banner items; showlunbo replaces this list, and banner clicks index it by position.
     */
    public List<ItemsBean> lunboitems = new ArrayList();
    public List<ItemsBean> theitems = new ArrayList();
    public List<ItemsBean> theitemsNew = new ArrayList();
    /**
     * Shared-preferences key for the list JSON, fixed once in initView from thefragmentcacheName.
     */
    public String theCacheName;
    private zrcListviewAdaper mRecyclerViewAdapter;
    /**
     * Stays 0 until the first refresh or load-more starts, then holds REFRESH or LOADMORE. Nothing
     * sets it back to 0, so the cache read and the hiding of the loading layout tied to mode 0
     * happen only for the first load.
     */
    public int mode = 0;
    private BannerAdapter bannerAdapter;
    /**
     * IDs of every row now in the adapter. They are rebuilt after each list update and used to
     * skip duplicates when a load-more page overlaps rows already shown.
     */
    public List<Integer> newsIDs = new ArrayList();

    @Override
    public View initView() {
        gson = new Gson();
        theCacheName = thefragmentcacheName();
        view = View.inflate(getActivity(), R.layout.fragment_shouye , null);
        listView = (ZrcListView) view.findViewById(R.id.shouye_zListView);
        ll_shouye_huanch = (LinearLayout) view.findViewById(R.id.ll_shouye_huanch);
        tv_nonetwork = (TextView) view.findViewById(R.id.tv_nonetwork);

        initZrclistview();
        utils = new HttpUtils() ;
        // A cache expiry of 0 keeps xUtils from reusing cached GET responses, so each request
        // reaches the server; connect and read timeouts are both 7000 ms.
        utils.configCurrentHttpCacheExpiry(0);
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        ishavenetwork();
        return view;
    }

    private void initZrclistview() {
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        listView.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        listView.setFootable(footer);
        iszrcHasanim();

        listView.startLoadMore();
        // The header added here takes list position 0, which is why onItemClick reads row p-1 for
        // position p.
        addHead();
        listView.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                zrcRefresh();
            }
        });
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                zrcLoadMore();
            }
        });
    }

    public void iszrcHasanim() {
        //是否有动画效果
    }
    private void zrcLoadMore() {
        // A zero delay still defers the work to a later pass of the calling thread's looper
        // instead of running it inside the list's start callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshSuccess();
                mode = LOADMORE;
                spUtil.putString(getActivity(), "isrefresh_load", "REFRESH_LOADMORE");
                // With pageCount 3 and page 3, page becomes 4 and the check below stops. Page
                // stays at 4, so every later load-more also stops here until a refresh resets
                // page.
                page++;
                if(page > pageCount){
                    MyToast.showToast(getActivity(),"没有更多数据了~!", Toast.LENGTH_LONG);
                    listView.setLoadMoreSuccess();
                    return;
                }
                initnewsListdata(page);
            }
        }, 0);
    }

    private void zrcRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mode = REFRESH;
                spUtil.putString(getActivity(), "isrefresh_load", "REFRESH_LOADMORE");
                // A refresh always restarts from getThePage, and because mode is REFRESH the reply
                // replaces the rows instead of appending.
                page = getThePage();
                initnewsListdata(page);
            }
        }, 0);
    }
    public void ishavenetwork(){
        //是否有网络加载页面
    }
    public int getThePage() {
        return 1;
    }//默认为1
    public String thefragmentcacheName(){
        return "cache_Listnews";//默认为shouye的缓存页面
    }
    /**
     * Eight items per page; only the page number changes between requests.
     */
    public String getTheUrl(int page) {
        return "https://app.fruitsite.example/app_api.asp?t=newlist&page="+page+"&psize=8";//默认为shouye的页面
    }

    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // Position 0 is the banner header itself, which holds no item.
        if(position == 0){
            return;
        }
        Intent intent = new Intent(getActivity(),NewsDetalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Rows are shifted by one because of the banner header: position 3 reads titleList index
        // 2.
        intent.putExtra("newsID", mRecyclerViewAdapter.titleList.get(position-1).ID);
        intent.putExtra("newsTitle", mRecyclerViewAdapter.titleList.get(position-1).title);
        intent.putExtra("newsUrl", mRecyclerViewAdapter.titleList.get(position-1).url);
        intent.putExtra("newsCatalogname", mRecyclerViewAdapter.titleList.get(position-1).catalogname);
        intent.putExtra("newsTime", mRecyclerViewAdapter.titleList.get(position-1).time);
        intent.putExtra("newsimageurl", mRecyclerViewAdapter.titleList.get(position-1).image);
        intent.putExtra("newshits", mRecyclerViewAdapter.titleList.get(position-1).hits);
        intent.putExtra("newsdesc", mRecyclerViewAdapter.titleList.get(position-1).desc);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enteranim_right_to_left,R.anim.exitanim_right_to_left);
    }

    public void addHead() {
        headerPagers = View.inflate(getActivity(),R.layout.homepage_viewpager,null);
        mBanner = (Banner)headerPagers.findViewById(R.id.id_banner);
        dg_jg_ph = (LinearLayout)headerPagers.findViewById(R.id.dg_jg_ph);
        dg_jg_sg = (LinearLayout)headerPagers.findViewById(R.id.dg_jg_sg);
        dg_jg_xh = (LinearLayout)headerPagers.findViewById(R.id.dg_jg_xh);
        dg_jg_gd = (LinearLayout)headerPagers.findViewById(R.id.dg_jg_gd);
        mBanner.setOnBannerItemClickListener(new Banner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(),NewsDetalActivity.class);
                // The banner position indexes lunboitems directly, which showlunbo keeps in step
                // with the adapter's mDatas.
                intent.putExtra("newsID", lunboitems.get(position).ID);
                intent.putExtra("newsTitle", lunboitems.get(position).title);
                intent.putExtra("newsUrl", lunboitems.get(position).url);
                intent.putExtra("newsCatalogname", lunboitems.get(position).catalogname);
                intent.putExtra("newsTime", lunboitems.get(position).time);
                intent.putExtra("newsimageurl", lunboitems.get(position).image);
                intent.putExtra("newshits", lunboitems.get(position).hits);
                intent.putExtra("newsdesc", lunboitems.get(position).desc);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enteranim_right_to_left,R.anim.exitanim_right_to_left);
            }
        });

        dg_jg_ph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dg_jg_ph = new Intent(getActivity(), Shopping_guideActivity.class);
                startActivity(dg_jg_ph);
                getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);

            }
        });
        dg_jg_sg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent dg_jg_ph = new Intent(getActivity(), Fresh_fruitActivity.class);
                startActivity(dg_jg_ph);
                getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
            }
        });
        dg_jg_xh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dg_jg_ph = new Intent(getActivity(), Flower_nurseryActivity.class);
                startActivity(dg_jg_ph);
                getActivity().overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
            }
        });
        dg_jg_gd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fourth tile opens nothing and only shows a toast.
                MyToast.showToast(getActivity(),"暂未开通",Toast.LENGTH_LONG);
            }
        });

        // The adapter starts with the still-empty lunboitems; showlunbo later refills its mDatas
        // and notifies the banner.
        bannerAdapter = new BannerAdapter(getActivity(),lunboitems);
        mBanner.setBannerAdapter(bannerAdapter);
        listView.addHeaderView(headerPagers);
    }

    @Override
    public void initData() {
        random = new Random();
        page = getThePage();//默认为1
        // Banner and first list page load independently; neither waits for the other.
        initlunbodata();
        initnewsListdata(page);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Banner scrolling runs only while the fragment is visible. The null checks cover calls
        // that arrive before initView has built the banner.
        if(isVisibleToUser){
            if(mBanner!= null){mBanner.goScroll();}
        }else{
            if(mBanner!= null){mBanner.pauseScroll();}
        }
    }
    public void initlunbodata() {//加载轮播数据
        String recommendUrl = "https://app.fruitsite.example/app_api.asp?t=recommendlist&size=6";
        String cache_lunbonews = spUtil.getString(getActivity(),"cache_lunbonews",null);
        // A cached banner reply is shown at once and then replaced if a network is connected and
        // the fresh request succeeds. With no network, the cached banner stays and no toast is
        // shown.
        if(!TextUtils.isEmpty(cache_lunbonews)){
            pullLunbonewsjson(cache_lunbonews);
        }
        if(isNetworkAvailable(getActivity())){lunboDatafromServer(recommendUrl);}
    }

    public void initnewsListdata(int page) {//加载新闻列表的数据主方法
        String newListUrl = getTheUrl(page);
        // Only the first load shows the cached list before the request; refresh and load-more go
        // straight to the server.
        if(mode == 0){
            String cache_Listnews = spUtil.getString(getActivity(),theCacheName,null);
            if(!TextUtils.isEmpty(cache_Listnews)){
                pullListnewsjson(cache_Listnews);
            }
        }
        // Offline means no request is sent. A refresh is marked failed, a load-more ends and asks
        // the same page next time, and the loading layout is hidden either way.
        if(!isNetworkAvailable(getActivity())){
            MyToast.showToast(getActivity(),"当前无网络连接,请稍后再试~!", Toast.LENGTH_SHORT);
            if(mode == REFRESH){
                listView.setRefreshFail("加载失败");
            } else if(mode == LOADMORE){
                this.page--;
                listView.setLoadMoreSuccess();
            }
            ll_shouye_huanch.setVisibility(View.GONE);
        }else{
            newlistDatafromServer(newListUrl);
        }
    }

    public void lunboDatafromServer(String theurl) {
        utils.send(HttpRequest.HttpMethod.GET, theurl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String theResult = responseInfo.result;
                // The raw reply is cached before parsing, so the next start shows it first.
                spUtil.putString(getActivity(),"cache_lunbonews",theResult);
                pullLunbonewsjson(theResult);
            }
            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
            }
        });
    }
    public void newlistDatafromServer(String theurl) {
        utils.send(HttpRequest.HttpMethod.GET,theurl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The subclass hook runs before anything else in the success path.
                methodOfSucced();
                String theResult = responseInfo.result;
                try {
                    // One cache entry holds only the most recent reply. After a load-more of page
                    // 2, the next first load shows page 2's items from cache until the server
                    // reply arrives.
                    spUtil.putString(getActivity(),theCacheName,theResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // SnackbarUtil.mSnackbar is a shared static; it is dismissed after a refresh or
                // load-more but not on the first load.
                if(SnackbarUtil.mSnackbar != null && mode != 0) {
                    SnackbarUtil.mSnackbar.dismiss();
                }
                if(mode == REFRESH) {
                    listView.setRefreshSuccess("加载成功");
                } else if(mode == LOADMORE){
                    listView.setLoadMoreSuccess();
                }
                pullListnewsjson(theResult);
                if(mode == 0){ll_shouye_huanch.setVisibility(View.GONE);}
            }
            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if(mode == REFRESH){
                    listView.setRefreshFail("加载失败");
                } else if(mode == LOADMORE){
                    // Undo the increment made in zrcLoadMore so the next load-more retries this
                    // page.
                    page--;
                    listView.setLoadMoreSuccess();
                }
                MyToast.showToast(getActivity(),"请求服务器失败,请稍后再试~!", Toast.LENGTH_SHORT);
                // On a failed first load the loading layout is still hidden, leaving the cached
                // rows, if any, on screen.
                if(mode == 0){ll_shouye_huanch.setVisibility(View.GONE);}
            }
        });
    }
    public void methodOfSucced(){}//空方法，子类可重写
    private void pullLunbonewsjson(String json) {
        try {
            // Malformed JSON is only logged, and a null result leaves the banner as it was.
            lunboInfos = gson.fromJson(json, newsBean.class);
            if(lunboInfos != null){
                showlunbo(lunboInfos);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void pullListnewsjson(String json) {
        try {
            // A null parse result shows a parse-error toast, while malformed JSON is only logged;
            // in both cases the current rows stay.
            newsInfos = gson.fromJson(json, newsBean.class);
            if(newsInfos != null){
                shownewlist(newsInfos);
            }else{
                MyToast.showToast(getActivity(),"服务器数据解析错误,请稍后再试~!", Toast.LENGTH_SHORT);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    private void showlunbo(newsBean acountInfos) {
        try {
            // Any exception from an unexpected reply shape is caught below and only logged.
            lunboitems = acountInfos.items;
            bannerAdapter.mDatas.clear();
            bannerAdapter.mDatas.addAll(lunboitems);
            mBanner.notifiDataHasChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void shownewlist(newsBean newlistinfos) {
        try {
            // getthenewItems lets a subclass filter the parsed items. pageCount is taken from
            // every reply, including a cached one on first load.
            theitems = getthenewItems(newlistinfos.items);
            pageCount = newlistinfos.pagecount;
            initRecycleList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The default keeps every item.
     */
    public List<ItemsBean> getthenewItems(List<ItemsBean> items) {//对获取的数据源进行子类的筛选
        return items;
    }

    public void initRecycleList() {
        // The first list reply, cached or fresh, creates the adapter around theitems and registers
        // the row click. Later replies edit titleList in place and notify the adapter.
        if (mRecyclerViewAdapter == null) {
            mRecyclerViewAdapter = new zrcListviewAdaper(getActivity(), theitems);
            listView.setOnItemClickListener(this);
            listView.setAdapter(mRecyclerViewAdapter);
        } else {
            if(mode == LOADMORE){
                // Rows [5,4,3] plus a page [3,2,1] give [5,4,3,2,1]; ID 3 is skipped because
                // newsIDs already holds it.
                for (int i = 0; i < theitems.size(); i++) {
                    if(!newsIDs.contains(theitems.get(i).ID)){
                        mRecyclerViewAdapter.titleList.add(theitems.get(i));
                    }
                }
            }else{
                // The first load and refresh replace all rows, so cached rows give way to the
                // server reply.
                mRecyclerViewAdapter.titleList.clear();
                mRecyclerViewAdapter.titleList.addAll(theitems);
            }
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
        // Rebuild the ID set from what is now displayed so the next load-more compares against it.
        newsIDs.clear();
        for (int i = 0; i < mRecyclerViewAdapter.titleList.size(); i++) {
            newsIDs.add(mRecyclerViewAdapter.titleList.get(i).ID);
        }
    }

    /**
     * Returns true as soon as any network known to the ConnectivityManager is CONNECTED. A missing
     * service, a null array or an empty array gives false.
     */
    public boolean isNetworkAvailable(Context context) {//检测是否有网络
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
