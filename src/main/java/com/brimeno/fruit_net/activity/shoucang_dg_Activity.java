/*
 * Shows a list of saved articles, taken from the server when the stored isdenglu flag is true and
 * from the local database through uooYooDao_dg otherwise. initView builds the HTTP client, Gson
 * and the list footer before initData uses them to fetch or read the first batch. Server mode
 * pages ten items at a time through webPage and pageCount, while local mode reveals slices of
 * allShoucang ten at a time using number and preNumbers. A click records its position and opens
 * the detail screen, and onResume later drops that row when the yijingshanchu flag is set and then
 * starts a load-more.
 */
package com.brimeno.fruit_net.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.brimeno.fruit_net.bean.zhuceBean;
import com.brimeno.fruit_net.dbdao.uooYooDao_dg;
import com.brimeno.fruit_net.globle.App;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.StatusBarUtil;
import com.brimeno.fruit_net.utils.spUtil;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.ZrcListView;

public class shoucang_dg_Activity extends AppCompatActivity implements ZrcListView.OnItemClickListener {
    private ZrcListView listView;
    private zrcListviewAdaper mRecyclerViewAdapter;
    public HttpUtils utils;
    public Gson gson;
    /**
     * Replaced by the items of each server page in shownewlist.
     */
    public List<ItemsBean> theitems = new ArrayList<ItemsBean>();
    /**
     * Exclusive upper bound on how many local items may be shown; starts at 10 and grows by 10 on
     * each local load-more.
     */
    private int number;
    /**
     * Index of the first local item not yet added to the adapter.
     */
    private int preNumbers;
    private newsBean newsInfos;
    private Context mcontext = this;
    /**
     * Server-mode adapter, created with the first page and appended to afterwards; local mode uses
     * mRecyclerViewAdapter instead.
     */
    private zrcListviewAdaper mWebListAdapter;
    /**
     * Total pages reported by the latest server response; stays 0 until a response is parsed.
     */
    public int pageCount;
    /**
     * Last server page asked for; initData starts it at 1.
     */
    private int webPage;
    /**
     * Set to LOADMODE by the first server load-more and never reset, so every later response or
     * failure also ends the footer's loading state.
     */
    private int mode = 0;
    private final int LOADMODE = 1;
    /**
     * Status parsed from the delete-all response, or 0 when parsing fails.
     */
    private int code;
    /**
     * Position of the last clicked row, removed by theOnResume when the detail screen reports a
     * deletion.
     */
    private int deletposition;
    private TextView tv_qingkong_shoucang;
    public TextView tv_shoucang_title;
    private ImageButton shoucang_backtopre;
    /**
     * Every locally saved item, loaded by getThedataList; local mode shows slices of it.
     */
    public List<ItemsBean> allShoucang;
    private uooYooDao_dg dbdao;
    public TextView tv_shoucang_text;
    public LinearLayout ll_shoucang_huanch;
    public ProgressBar pb_shoucang_huanchong;
    /**
     * Holds the first ten local items when there are more than ten.
     */
    private List<ItemsBean> showItems = new ArrayList<ItemsBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoucang);
        // 设置状态栏的颜色:
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorAccent), false);
        // initView must come first because it creates utils, gson and listView, which initData and
        // initListenner use.
        initView();
        initData();
        initListenner();

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }


    @Override
    public void onBackPressed() {
        finish();
        // Left-to-right animations are used for every exit back to the previous screen.
        overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
    }

    // 初始化监听器:
    private void initListenner() {
        // 返回上一页:
        shoucang_backtopre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
            }
        });
        // 删除全部收藏:
        tv_qingkong_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showloginDialog();
            }
        });
    }

    private void showloginDialog() {
        // 弹出对话框，提示用户删除全部
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示:");
        builder.setMessage("确定要清空所有文章吗?");
        // The negative button carries the confirm label and the positive one the cancel label, so
        // the clearing code runs on the negative button.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Server mode sends the delete-all request with the shared cookie store; local
                // mode deletes each database row, empties the list and closes.
                if (spUtil.getBoolean(mcontext, "isdenglu", false)) {
                    // 从外网删除全部收藏
                    utils.configCookieStore(App.cookieStore);
                    deleteAllshoucang();
                } else {
                    // 删除本地全部收藏:
                    theDeletdata();
                    // mRecyclerViewAdapter stays null only when the local list is empty, and in
                    // that case initData hides the clear button, so this line is reached only with
                    // an adapter.
                    mRecyclerViewAdapter.titleList.clear();
                    mRecyclerViewAdapter.notifyDataSetChanged();
                    finish();
                    overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
                }

            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 取消按钮:
            }
        });
        builder.show();

    }

    /**
     * Sends the delete-all request and acts on the JSON status: 200 closes the screen, 300 logs
     * out and opens loginActivity, and any other status leaves the screen unchanged with no
     * message.
     */
    private void deleteAllshoucang() {
        String infourl = deletAllTheUrl();
        utils.send(HttpRequest.HttpMethod.GET, infourl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String theResult = responseInfo.result;
                try {
                    zhuceBean theinfo = gson.fromJson(theResult, zhuceBean.class);
                    // Bad JSON, a missing status or a non-numeric status all land in the catch,
                    // which sets code to 0, shows a toast and returns.
                    code = Integer.parseInt(theinfo.status);
                } catch (Exception e) {
                    // JSON数据有问题.
                    e.printStackTrace();
                    code = 0;
                    MyToast.showToast(mcontext, "服务器数据解析出错,请稍后再试!", Toast.LENGTH_SHORT);
                    return;
                }
                if (code == 200) {
                    MyToast.showToast(mcontext, "删除成功!", Toast.LENGTH_SHORT);
                    finish();
                    overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);

                } else if (code == 300) {
                    // The stored login flag and App.cookieStore are cleared before loginActivity
                    // starts, so the app is in local mode until the user logs in again.
                    MyToast.showToast(mcontext, "删除失败,请尝试重新登录!", Toast.LENGTH_LONG);
                    spUtil.putBoolean(mcontext, "isdenglu", false);
                    App.cookieStore = null;
                    Intent login = new Intent(mcontext, loginActivity.class);
                    finish();
                    startActivity(login);
                    overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                MyToast.showToast(mcontext, "请求服务器失败,请稍后再试!", Toast.LENGTH_SHORT);

            }
        });
    }

    /**
     * Always returns the same constant URL; it takes no arguments.
     */
    public String deletAllTheUrl() {
        return "https://app.service.example/user/ajax/?s=dellike&type=2&id=0";
    }

    /**
     * 调用工具类，根据ID文本删除数据
     */
    public void theDeletdata() {
        // Deletes each row of allShoucang by its ID as text; allShoucang is filled only by
        // getThedataList, which runs in local mode.
        for (int i = 0; i < allShoucang.size(); i++) {
            dbdao.delete(allShoucang.get(i).ID + "");
        }
    }

    /**
     * Must run before theDeletdata or the local branch of zrcLoadMore, since both read
     * allShoucang.
     */
    public void getThedataList() {
        dbdao = new uooYooDao_dg(this);
        allShoucang = dbdao.findAll();
    }

    private void initData() {
        if (spUtil.getBoolean(mcontext, "isdenglu", false)) {
            webPage = 1;
            // 连接服务器查询收藏:
            utils.configCookieStore(App.cookieStore);
            // Only page 1 is requested here; the adapter and click listener are set in shownewlist
            // once the response arrives.
            getWebshoucang(webPage);
        } else {
            // 调用工具类查询本地收藏:
            getThedataList();
            // With nothing saved, the clear button is hidden and the empty message replaces the
            // loading spinner.
            if (allShoucang.size() == 0) {
                tv_qingkong_shoucang.setVisibility(View.GONE);
                showTishiweikong();
            } else {
                ll_shoucang_huanch.setVisibility(View.GONE);
                // Example with 25 saved items: showItems gets indices 0 to 9 and preNumbers
                // becomes 10.
                number = 10;
                // With ten or fewer items the whole list is shown, and preNumbers of 10 is then at
                // least the size, so zrcLoadMore stops at once.
                if (allShoucang.size() <=10) {
                    mRecyclerViewAdapter = new zrcListviewAdaper(this, allShoucang);
                } else {
                    // The loop walks the whole list, but the index test keeps only the first
                    // number items.
                    for (int i = 0; i < allShoucang.size(); i++) {
                        if (i < number) {
                            showItems.add(allShoucang.get(i));
                        }
                    }
                    mRecyclerViewAdapter = new zrcListviewAdaper(this, showItems);
                }
                // 设置adapter
                listView.setOnItemClickListener(this);
                listView.setAdapter(mRecyclerViewAdapter);
                preNumbers = number;
            }
        }
    }

    /**
     * Fetches one page of saved articles; a parsed result goes to shownewlist, while a null
     * result, bad JSON or network failure shows the failure text where the spinner was.
     */
    private void getWebshoucang(int i) {
        String infourl = theWebListurl(i);
        utils.send(HttpRequest.HttpMethod.GET, infourl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // mode is still 0 for the first page, so the footer is only told about results of
                // a load-more.
                if (mode == LOADMODE) {
                    listView.setLoadMoreSuccess();
                }


                String theResult = responseInfo.result;
                try {
                    newsInfos = gson.fromJson(theResult, newsBean.class);
                    if (newsInfos != null) {
                        // 显示收藏的文章:
                        shownewlist(newsInfos);
                    } else {
                        pb_shoucang_huanchong.setVisibility(View.GONE);
                        tv_shoucang_text.setText("请求服务器失败,请稍后再试~!");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    pb_shoucang_huanchong.setVisibility(View.GONE);
                    tv_shoucang_text.setText("请求服务器失败,请稍后再试~!");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                if (mode == LOADMODE) {
                    // 刷新失败:
                    listView.stopLoadMore();
                }
                pb_shoucang_huanchong.setVisibility(View.GONE);
                tv_shoucang_text.setText("请求服务器失败,请稍后再试~!");
            }
        });
    }

    public String theWebListurl(int i) {
        // Ten items per page, the same step local mode uses.
        return "https://app.service.example/user/ajax/?s=like&type=2&page=" + i + "&psize=10";
    }

    public void shownewlist(newsBean newlistinfos) {
        // pageCount is taken from every response, so a later page can change when paging stops.
        theitems = newlistinfos.items;
        // 拿到页数:
        pageCount = newlistinfos.pagecount;
        // A null items list on any page hides the clear button and shows the empty message.
        if (theitems != null) {
            if (mWebListAdapter == null) {
                // 设置的模式跟本地不一样
                mWebListAdapter = new zrcListviewAdaper(mcontext, theitems);
                settheshowmode(mWebListAdapter);
                listView.setOnItemClickListener(this);
                listView.setAdapter(mWebListAdapter);

            } else {
                mWebListAdapter.titleList.addAll(theitems);
                mWebListAdapter.notifyDataSetChanged();
            }
            // The loading area is hidden only when items were received.
            ll_shoucang_huanch.setVisibility(View.GONE);
        } else {
            //如果为空,删除按钮要隐藏,提示用户没有数据了
            tv_qingkong_shoucang.setVisibility(View.GONE);
            showTishiweikong();
        }
    }

    /**
     * Only the server adapter is switched to mode 1; the local adapter never gets setTheMode
     * called.
     */
    public void settheshowmode(zrcListviewAdaper mWebListAdapter) {
        mWebListAdapter.setTheMode(1);
    }

    /**
     * Replaces the spinner with the empty-list message.
     */
    public void showTishiweikong() {
        pb_shoucang_huanchong.setVisibility(View.GONE);
        tv_shoucang_text.setText("暂无收藏列表,快去添加吧~!");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onResume(this);
        // 刷新界面:
        theOnResume();
        // Each resume triggers the load-more listener from initZrclistview, so returning from the
        // detail screen can fetch the next page or local slice.
        listView.startLoadMore();
    }

    /**
     * 根据登录状态,从列表中移除在详情页已删除的收藏
     */
    public void theOnResume() {
        // Removes the row at deletposition from the adapter of the current mode when yijingshanchu
        // is true, then resets the flag so the same deletion is applied once.
        if (spUtil.getBoolean(mcontext, "isdenglu", false)) {
            if (mWebListAdapter != null && spUtil.getBoolean(this, "yijingshanchu", false)) {
                mWebListAdapter.titleList.remove(deletposition);
                mWebListAdapter.notifyDataSetChanged();
                //初始化删除区别
                spUtil.putBoolean(this, "yijingshanchu", false);

            }
        } else {
            if (mRecyclerViewAdapter != null && spUtil.getBoolean(this, "yijingshanchu", false)) {
                mRecyclerViewAdapter.titleList.remove(deletposition);
                mRecyclerViewAdapter.notifyDataSetChanged();
                //初始化删除区别
                spUtil.putBoolean(this, "yijingshanchu", false);

            }
        }

    }

    // 初始化控件
    private void initView() {
        ll_shoucang_huanch = (LinearLayout) findViewById(R.id.ll_shoucang_huanch);
        pb_shoucang_huanchong = (ProgressBar) findViewById(R.id.pb_shoucang_huanchong);
        tv_shoucang_text = (TextView) findViewById(R.id.tv_shoucang_text);

        listView = (ZrcListView) findViewById(R.id.shoucang_zListView);
        tv_shoucang_title = (TextView) findViewById(R.id.tv_shoucang_title);
        // The title, like the rest of the screen, picks its mode from the login flag as it is at
        // creation time.
        setTheShowTitle();
        //设置列表的加载更多
        initZrclistview();

        tv_qingkong_shoucang = (TextView) findViewById(R.id.tv_qingkong_shoucang);
        shoucang_backtopre = (ImageButton) findViewById(R.id.shoucang_backtopre);
        gson = new Gson();
        utils = new HttpUtils();
        // Five-second connect and read timeouts; cache expiry 0 makes every list request go to the
        // server.
        utils.configTimeout(5000);
        utils.configSoTimeout(5000);
        utils.configCurrentHttpCacheExpiry(0);
    }

    public void setTheShowTitle() {
        if (spUtil.getBoolean(mcontext, "isdenglu", false)) {
            tv_shoucang_title.setText("网络收藏");
        } else {
            tv_shoucang_title.setText("本地收藏");
        }
    }

    private void initZrclistview() {
        final SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        listView.setFootable(footer);
        listView.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // 获取网络数据，请使用异步；
                zrcLoadMore();
            }
        });
    }

    /**
     * 加载更多数据
     */
    private void zrcLoadMore() {
        // Posting with a zero delay runs the loading on a later main-thread message rather than
        // inside the footer's start callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加载数据，此处为动态添加数据;
                if (spUtil.getBoolean(mcontext, "isdenglu", false)) {
                    mode = LOADMODE;
                    webPage++;
                    // webPage is bumped before the check. With pageCount 3, pages 2 and 3 are
                    // fetched and the fourth attempt stops. pageCount is 0 until the first
                    // response arrives, so an early load-more stops at once. A stop puts webPage
                    // back, so the page not fetched is the next one asked for.
                    if (webPage > pageCount) {
                        //如果当前页数大于返回的总页数,停止加载
                        webPage--;
                        listView.stopLoadMore();
                    } else {
                        // The cookie store is set before each page so the request carries the
                        // login session.
                        utils.configCookieStore(App.cookieStore);
                        getWebshoucang(webPage);
                    }
                } else {
                    // Example with 25 items after the first ten: number becomes 20 and indices 10
                    // to 19 are added; next time number is 30 and indices 20 to 24 are added;
                    // after that preNumbers of 30 is at least 25, so loading stops.
                    number = number + 10;
                    if (preNumbers >= allShoucang.size()) {
                        listView.stopLoadMore();
                    } else {
                        for (int i = preNumbers; i < allShoucang.size(); i++) {
                            if (i < number) {
                                mRecyclerViewAdapter.titleList.add(allShoucang.get(i));
                            }
                        }
                        mRecyclerViewAdapter.notifyDataSetChanged();
                        listView.setLoadMoreSuccess();
                        preNumbers = number;
                    }

                }
            }
        }, 0);
    }

    // 实现ZrcListViewItem点击事件
    @Override
    public void onItemClick(ZrcListView parent, View view, int position, long id) {
        // The position is stored before opening the detail screen so theOnResume can remove this
        // row afterwards.
        theClickPosition(position);
        if (spUtil.getBoolean(mcontext, "isdenglu", false)) {
            // 传入收藏的文章数据,点击后跳入内容:
            clicknews(mWebListAdapter, position);
        } else {
            clicknews(mRecyclerViewAdapter, position);
        }
    }

    /**
     * Copies nine fields of the item at the clicked position into the extras; the parameter
     * shadows the field, and onItemClick passes the adapter of the current mode.
     */
    private void clicknews(zrcListviewAdaper mWebListAdapter, int position) {
        Intent intent = new Intent(this, theDetailActivity());
        intent.putExtra("newssID", mWebListAdapter.titleList.get(position).sID);
        intent.putExtra("newsID", mWebListAdapter.titleList.get(position).ID);
        intent.putExtra("newsTitle", mWebListAdapter.titleList.get(position).title);
        intent.putExtra("newsUrl", mWebListAdapter.titleList.get(position).url);
        intent.putExtra("newsCatalogname", mWebListAdapter.titleList.get(position).catalogname);
        intent.putExtra("newsTime", mWebListAdapter.titleList.get(position).time);
        intent.putExtra("newsimageurl", mWebListAdapter.titleList.get(position).image);
        intent.putExtra("newshits", mWebListAdapter.titleList.get(position).hits);
        intent.putExtra("newsdesc", mWebListAdapter.titleList.get(position).desc);
        startActivity(intent);
        overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
    }

    /**
     * Gives the detail activity class that clicknews opens.
     */
    public Class<?> theDetailActivity() {
        return Boutique_newsdetai_Activity.class;
    }

    public void theClickPosition(int position) {
        deletposition = position;
    }
}
