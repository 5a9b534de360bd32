/*
 * Detail screen for one article, opened with an Intent whose extras describe the item, shown in a
 * JavaScript-enabled WebView. The favourite state and reading history go one of two ways, chosen
 * once in initData from the stored login flag: local DAO tables when logged out, or GET requests
 * carrying the saved cookie store when logged in. A subclass changes the page address, server type
 * and local tables by overriding the public hook methods, while onClick, toggleShoucang and
 * showShoucang keep isShoucang and the button text in step.
 */
package com.brimeno.fruit_net.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.bean.newsBean;
import com.brimeno.fruit_net.bean.zhuceBean;
import com.brimeno.fruit_net.dbdao.uooYooDao;
import com.brimeno.fruit_net.dbdao.yueduDao;
import com.brimeno.fruit_net.globle.App;
import com.brimeno.fruit_net.globle.Httpcontacts;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.Mytime;
import com.brimeno.fruit_net.utils.spUtil;

/**
 * 功能：文章详情。显示文章页面，可收藏和取消收藏，打开时记录阅读。
 * 未登录时收藏和阅读记录存在本地数据库，登录后存到服务器。
 * Boutique_newsdetai_Activity 通过下面的钩子方法换成商品的地址、类型和数据库。
 */
public class NewsDetalActivity extends BasicActivity implements View.OnClickListener {
    /**
     * Every logged-in action URL is this prefix plus an action name and query parameters.
     */
    private static final String USER_AJAX = "https://app.service.example/user/ajax/?s=";
    private ImageButton iv_news_back;
    private TextView tv_news_title;
    private TextView tv_news_shoucang;
    private WebView web_news;
    private HttpUtils utils;
    private Gson gson = new Gson();
    /**
     * Read once in initData; later taps use this copy even if the stored flag changes while the
     * screen is open.
     */
    private boolean isdenglu;
    /**
     * Current favourite state; it starts false and, when logged in, stays false until the server
     * list answers, so an early tap sends addlike.
     */
    private boolean isShoucang;

    /**
     * Public so subclasses can pass them to their own DAOs; they are filled from the Intent extras
     * in initData.
     */
    public int newsID;
    public String newsTitle;
    public String newsUrl;
    public String newsCatalogname;
    public String newsTime;
    public String newsimageurl;
    public String newshits;
    public String newsdesc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detal;
    }

    @Override
    protected void initView() {
        iv_news_back = (ImageButton) findViewById(R.id.iv_news_back);
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        tv_news_shoucang = (TextView) findViewById(R.id.tv_news_shoucang);
        web_news = (WebView) findViewById(R.id.web_news);
    }

    @Override
    protected void initListener() {
        iv_news_back.setOnClickListener(this);
        tv_news_shoucang.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing newsID extra becomes 0, which is then used in the page address and in every
        // local and server lookup.
        newsID = intent.getIntExtra("newsID", 0);
        newsTitle = intent.getStringExtra("newsTitle");
        newsUrl = intent.getStringExtra("newsUrl");
        newsCatalogname = intent.getStringExtra("newsCatalogname");
        newsTime = intent.getStringExtra("newsTime");
        newsimageurl = intent.getStringExtra("newsimageurl");
        newshits = intent.getStringExtra("newshits");
        newsdesc = intent.getStringExtra("newsdesc");
        tv_news_title.setText(newsTitle);

        web_news.getSettings().setJavaScriptEnabled(true);
        web_news.setWebViewClient(new WebViewClient());
        // The item id is appended directly, so getArticleUrl must end where the id goes.
        web_news.loadUrl(getArticleUrl() + newsID);

        utils = new HttpUtils();
        // Connect and read timeouts of 7000 ms each; cache expiry 0 keeps every request going to
        // the server.
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        utils.configCurrentHttpCacheExpiry(0);
        isdenglu = spUtil.getBoolean(this, "isdenglu", false);
        if (isdenglu) {
            // The cookie store saved at login is what makes these requests count as logged in; it
            // must be set before the first send.
            utils.configCookieStore(App.cookieStore);
            getWebShoucangState();
            sendToServer("addread", null);
        } else {
            showShoucang(isLocalShoucang());
            // The time string gets a "yd" suffix here, while favourites get "sc", so the two kinds
            // of row can be told apart.
            addLocalYuedu(Mytime.getStringToday() + "yd");
        }
    }

    /** 文章页面地址，后面接文章 id */
    public String getArticleUrl() {
        return Httpcontacts.SERVER_RTICLE_SG;
    }

    /** 服务器上的类型：1 文章，2 商品 */
    public int getType() {
        return 1;
    }

    public boolean isLocalShoucang() {
        return new uooYooDao(this).find("" + newsID) != null;
    }

    public void addLocalShoucang(String time) {
        new uooYooDao(this).add(newsCatalogname, newsdesc, "" + newsID, newsimageurl, newsTitle, newshits, time);
    }

    public void deleteLocalShoucang() {
        new uooYooDao(this).delete("" + newsID);
    }

    /** 同一篇文章只保留最近一次阅读 */
    public void addLocalYuedu(String time) {
        yueduDao dao = new yueduDao(this);
        dao.delete("" + newsID);
        dao.add(newsCatalogname, newsdesc, "" + newsID, newsimageurl, newsTitle, newshits, time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_news_back:
                onBackPressed();
                break;
            case R.id.tv_news_shoucang:
                if (isdenglu) {
                    // The label flips only in the callback, after the server answers with status
                    // 200; a failed request leaves the button unchanged.
                    sendToServer(isShoucang ? "dellike" : "addlike", new Runnable() {
                        @Override
                        public void run() {
                            toggleShoucang();
                        }
                    });
                } else {
                    // Logged out, the local table changes first and the label flips right after,
                    // with no chance of failure being reported.
                    if (isShoucang) {
                        deleteLocalShoucang();
                    } else {
                        addLocalShoucang(Mytime.getStringToday() + "sc");
                    }
                    toggleShoucang();
                }
                break;
        }
    }

    /**
     * Example: when isShoucang is true, showShoucang(false) makes it false, the flag is stored as
     * true (meaning removed) and the cancel toast is shown, since the toast reads the new state.
     */
    private void toggleShoucang() {
        showShoucang(!isShoucang);
        // 收藏列表返回时据此移除已取消收藏的条目
        spUtil.putBoolean(this, "yijingshanchu", !isShoucang);
        MyToast.showToast(this, isShoucang ? "收藏成功!" : "已取消收藏!", Toast.LENGTH_SHORT);
    }

    private void showShoucang(boolean shoucang) {
        isShoucang = shoucang;
        tv_news_shoucang.setText(shoucang ? "已收藏" : "收藏");
    }

    /** 登录时，收藏状态看服务器的收藏列表里有没有这篇文章 */
    private void getWebShoucangState() {
        // Only the first page of up to 1000 entries is checked, so an item past that count shows
        // as not favourited.
        String url = USER_AJAX + "like&type=" + getType() + "&page=1&psize=1000";
        utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                boolean found = false;
                try {
                    newsBean likes = gson.fromJson(responseInfo.result, newsBean.class);
                    if (likes != null && likes.items != null) {
                        for (ItemsBean item : likes.items) {
                            // Compares ItemsBean.ID with the int newsID; the loop keeps true once
                            // any entry matches.
                            found = found || item.ID == newsID;
                        }
                    }
                } catch (Exception e) {
                    // A body that cannot be parsed leaves found false, so the button shows "收藏".
                    e.printStackTrace();
                }
                showShoucang(found);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                showShoucang(false);
            }
        });
    }

    /**
     * 登录时的 addlike / dellike / addread。成功后运行 onDone（可为 null）；状态 300 表示登录已失效，转到登录页。
     */
    private void sendToServer(String action, final Runnable onDone) {
        // Example: action "addlike" with type 1 and id 42 gives the prefix plus
        // "addlike&type=1&id=42".
        String url = USER_AJAX + action + "&type=" + getType() + "&id=" + newsID;
        utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                int code;
                try {
                    code = Integer.parseInt(gson.fromJson(responseInfo.result, zhuceBean.class).status);
                } catch (Exception e) {
                    // An unparseable body or status counts as 0 and falls into the generic failure
                    // branch.
                    code = 0;
                }
                if (code == 200) {
                    if (onDone != null) {
                        onDone.run();
                    }
                } else if (code == 300) {
                    MyToast.showToast(NewsDetalActivity.this, "登录已失效,请重新登录!", Toast.LENGTH_LONG);
                    spUtil.putBoolean(NewsDetalActivity.this, "isdenglu", false);
                    App.cookieStore = null;
                    // The 300 branch runs for any action, including the background addread, so
                    // simply opening a detail page can send the user to the login screen.
                    startActivity(new Intent(NewsDetalActivity.this, loginActivity.class));
                    finish();
                } else if (onDone != null) {
                    MyToast.showToast(NewsDetalActivity.this, "操作失败,请重试!", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (onDone != null) {
                    MyToast.showToast(NewsDetalActivity.this, "请求服务器失败,请稍后再试~!", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 从推送打开时，返回到首页
        if (spUtil.getBoolean(this, "tuisongxiaoxi", false)) {
            spUtil.putBoolean(this, "tuisongxiaoxi", false);
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
        // Called after finish() so the slide-out animation applies to this screen's exit.
        overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
    }
}
