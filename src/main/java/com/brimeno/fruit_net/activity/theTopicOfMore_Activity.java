/*
 * Shows a topic page in a WebView whose URL is built from the "TopicID" intent extra. The page
 * loads only when some network reports as connected. After each page finishes, a HEAD request
 * checks that URL, and any status other than 200 makes the handler show a retry panel. Same-host,
 * same-scheme links stay in the WebView and other links go to an ACTION_VIEW intent. Page
 * JavaScript calls a bridge named "Android" to open search, home, an image viewer or a news
 * article. A WebChromeClient subclass hosts fullscreen video in video_fullView, and the back key
 * leaves fullscreen before it closes the activity.
 */
package com.brimeno.fruit_net.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.bean.theTopicBean;
import com.brimeno.fruit_net.globle.App;
import com.brimeno.fruit_net.ui.ProgressWheel;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.ThreadUtils;
import com.brimeno.fruit_net.utils.spUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class theTopicOfMore_Activity extends AppCompatActivity {


    private FrameLayout video_fullView; // 全屏时视频加载view
    private WebView web_moretopics;
    public  theTopicBean thedata = new theTopicBean();
    private WebSettings settings;
    private LinearLayout ll_moretopics_huanch;
    private TextView tv_moretopics_huanchong;
    private LinearLayout ll_moretopics_loadagin;
    private ImageView iv_moretopics_loadagin;
    private Context context = this;
    private myWebChromeClient xwebchromeclient;
    private View xCustomView;
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * The topic URL, shared by the first load, the retry button, the same-site check and the
     * status probe.
     */
    private String theurl;
    private int theid;
    private boolean isErro = false;
    private ProgressWheel pwone;

    /**
     * Created on the main thread, so handleMessage runs there and can touch views. Only what == 1,
     * a failed probe, has an effect, and a message with the default what of 0 is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 1){
                MyToast.showToast(theTopicOfMore_Activity.this, "请求服务器失败,请稍后再试~!", Toast.LENGTH_SHORT);
                ll_moretopics_loadagin.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thetopic_ofmoretopics);
        initView();
        initData();
        initListenner();
    }

    private void initListenner() {
        // Checks the network again before retrying. It hides the retry panel and shows the loading
        // panel so the user sees progress until onPageFinished hides it.
        iv_moretopics_loadagin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNetworkAvailable(App.context)) {
                    MyToast.showToast(context, "当前无网络连接~!", Toast.LENGTH_SHORT);
                    ll_moretopics_loadagin.setVisibility(View.VISIBLE);
                }else {
                    ll_moretopics_loadagin.setVisibility(View.GONE);
                    ll_moretopics_huanch.setVisibility(View.VISIBLE);
                    web_moretopics.loadUrl(theurl);
                }
            }
        });
        web_moretopics.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The method always returns true, so the WebView never follows a link by itself. A
                // same-site link is loaded explicitly, and an external one is handed to other
                // apps.
                if (!isNetworkAvailable(App.context)) {
                    MyToast.showToast(context, "当前无网络连接~!", Toast.LENGTH_SHORT);
                    ll_moretopics_loadagin.setVisibility(View.VISIBLE);
                }else if (isTopicSiteUrl(url)) {
                    web_moretopics.loadUrl(url);
                }else {
                    try {
                        // Throws ActivityNotFoundException when no app handles the link's scheme.
                        // The exception is only printed and the link is dropped.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
            // 页面开始加载时回调的方法
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The isFinishing check keeps a page callback from touching views after the
                // activity has started closing.
                if (theTopicOfMore_Activity.this != null && !theTopicOfMore_Activity.this.isFinishing()) {
                    // A hardware layer is used while the page loads and is removed again in
                    // onPageFinished.
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    super.onPageStarted(view, url, favicon);
                }

            }
            // 页面结束加载时回调的方法
            @Override
            public void onPageFinished(WebView view, String url) {
                if (theTopicOfMore_Activity.this != null && !theTopicOfMore_Activity.this.isFinishing()) {
                    ll_moretopics_huanch.setVisibility(View.GONE);
                    // Built here and filled in by the worker. what stays 0 unless the probe fails.
                    final Message msg = new Message();
                    ThreadUtils.runInThread(new Runnable() {
                        @Override
                        public void run() {
                            // Probes theurl, not the page that just finished. After navigating to
                            // another same-site page, the check still reports on the topic URL.
                            if (getRespStatus(theurl) != 200){
                                msg.what = 1;
                            }
                            handler.sendMessage(msg);
                        }
                    });
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                    super.onPageFinished(view, url);
                }
            }

        });

    }

    /**
     * Host and scheme are compared ignoring case. Two URLs that differ only in letter case match,
     * but an http link to the same host as an https base does not. A target without a host never
     * matches.
     */
    private boolean isTopicSiteUrl(String url) {
        if (url == null || theurl == null) {
            return false;
        }
        Uri base = Uri.parse(theurl);
        Uri target = Uri.parse(url);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    //判断网站是否存在：
    private int getRespStatus(String url){

        // Stays -1 when the request throws an IOException. Since -1 is not 200, an unreachable
        // server also triggers the retry panel.
        int status = -1;
        HttpClient client = null;
        HttpResponse response;
        try{
            HttpHead getReq = new HttpHead(url);
            client = new DefaultHttpClient();
            // HEAD asks only for the status line and headers, not the page body.
            response = client.execute(getReq);
            status = response.getStatusLine().getStatusCode();
        }
        catch(IOException e){}
        finally {
            // 每次探测用一个新的客户端，用完关掉它的连接
            if (client != null) client.getConnectionManager().shutdown();
        }
        return status;
    }
    /**
     * *对返回键进行监听
     */

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While fullscreen video is showing, back only exits fullscreen and consumes the key.
        // Otherwise the activity finishes with the left-to-right animation.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (inCustomView()) {
                hideCustomView();
                return true;
            }else {
                finish();
                overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy. Clearing both clients stops the
        // callbacks above from running against a finished activity.
        video_fullView.removeAllViews();

        if (web_moretopics != null) {
            web_moretopics.stopLoading();
            ((ViewGroup) web_moretopics.getParent()).removeView(web_moretopics);
            web_moretopics.removeAllViews();
            web_moretopics.setWebChromeClient(null);
            web_moretopics.setWebViewClient(null);
            unregisterForContextMenu(web_moretopics);
            web_moretopics.destroy();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (web_moretopics != null) {
            // resumeTimers and pauseTimers act on all WebViews in the process, not just this one.
            web_moretopics.resumeTimers();
            web_moretopics.onResume();
        }

        // 通过反射再调用一次 WebView 的 onResume
        try {
            // Looks up the public onResume method and invokes it again. Any failure is only
            // printed.
            web_moretopics.getClass().getMethod("onResume").invoke(web_moretopics, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps landscape if it was requested, which onShowCustomView does for fullscreen video.
        // Any other orientation is forced to portrait.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }
    @Override
    protected void onPause() {
        web_moretopics.reload();
        super.onPause();
        MobclickAgent.onPause(this);

        if (web_moretopics != null) {
            web_moretopics.pauseTimers();
            web_moretopics.onPause();
        }
        // 通过反射再调用一次 WebView 的 onPause
        try {
            // Same reflective call as in onResume, for onPause. Failures are only printed.
            web_moretopics.getClass().getMethod("onPause").invoke(web_moretopics, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    //获得webview的设置
    @SuppressLint("JavascriptInterface")
    private void initData() {

        settings = web_moretopics.getSettings();
        // JavaScript must be on for the "Android" bridge below to be reachable from the page.
        settings.setJavaScriptEnabled(true);//支持JS脚本
        settings.setPluginState(WebSettings.PluginState.ON);//视屏支持
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        xwebchromeclient = new myWebChromeClient();
        web_moretopics.setWebChromeClient(xwebchromeclient);
        // Only the methods marked @JavascriptInterface are callable from page scripts, through the
        // global name "Android".
        web_moretopics.addJavascriptInterface(new Object(){
            @JavascriptInterface
            public void showSearch(){
                Intent intent = new Intent(context, Search_activity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
            }
            @JavascriptInterface
            public void showGloble(){
                Intent intent = new Intent(context, HomeActivity.class);
                // showGloble and showIndex both finish and open HomeActivity. They differ only in
                // which boolean preference key they set first.
                spUtil.putBoolean(context, "fanhui_zhuanti", true);
                finish();
                startActivity(intent);
            }
            @JavascriptInterface
            public void showImages(int index, String images){
                // The image string and the tapped index are passed on unchanged.
                Intent intent = new Intent(context, topicImagesActivity.class);
                intent.putExtra("image", images);
                intent.putExtra("clickIndex", index);
                startActivity(intent);
            }
            @JavascriptInterface
            public void showIndex(){
                Intent intent = new Intent(context, HomeActivity.class);
                spUtil.putBoolean(context, "fanhui_shouye", true);
                finish();
                startActivity(intent);
            }
            @JavascriptInterface
            public void showArticle(int id, String title, String url, String catalogname,  String desc, String time, String image, String hits){
                Intent intent = new Intent(context, NewsDetalActivity.class);
                // Each article field goes out under its own "news…" extra key.
                intent.putExtra("newsID", id);
                intent.putExtra("newsTitle", title);
                intent.putExtra("newsUrl", url);
                intent.putExtra("newsCatalogname", catalogname);
                intent.putExtra("newsdesc",  desc);
                intent.putExtra("newsTime", time);
                // The first 21 characters are dropped; a shorter picture string is passed as it is.
                intent.putExtra("newsimageurl", image.length() >= 21 ? image.substring(21, image.length()) : image);
                intent.putExtra("newshits", hits);
                startActivity(intent);
                overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
            }
        }, "Android");

    }

    private void initView() {
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
        web_moretopics = (WebView)findViewById(R.id.web_moretopics);
        ll_moretopics_huanch = (LinearLayout) findViewById(R.id.ll_jutitopics_huanch);
        tv_moretopics_huanchong = (TextView) findViewById(R.id.tv_jutitopics_huanchong);
        ll_moretopics_loadagin = (LinearLayout) findViewById(R.id.ll_moretopics_loadagin);
        iv_moretopics_loadagin = (ImageView) findViewById(R.id.iv_moretopics_loadagin);
        pwone = (ProgressWheel) findViewById(R.id.progress_bar_one);
        // The spinner starts before anything loads.
        pwone.spin();
        // A local variable that is separate from the theid field. A missing extra gives -1, which
        // still builds a URL.
        int theid = getIntent().getIntExtra("TopicID", -1);
        theurl = "https://m.siteb.example/api/z/"+theid+"/";
        // Without a network, the retry panel is shown and nothing loads. theurl is already set, so
        // the retry button can load it later.
        if (!isNetworkAvailable(App.context)) {
            MyToast.showToast(context, "当前无网络连接~!", Toast.LENGTH_SHORT);
            ll_moretopics_loadagin.setVisibility(View.VISIBLE);
        }else {
            web_moretopics.loadUrl(theurl);
        }
    }
    /**
     * 检查网络是否可用
     */
    public  boolean isNetworkAvailable(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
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
    public boolean inCustomView() {
        // Fullscreen state is tracked only by whether xCustomView holds a view.
        return (xCustomView != null);
    }

    // 退出全屏模式时调用的方法
    public void hideCustomView() {
        if (xwebchromeclient != null) {
            xwebchromeclient.onHideCustomView();
        } else {
            MyToast.showToast(this, "xwebchromeclient为空", Toast.LENGTH_SHORT);
        }
        // Portrait is restored even when the chrome client is null.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    /**
     * Hosts fullscreen video in video_fullView and shows a loading view while video buffers. Its
     * state lives in the activity's xCustomView and xCustomViewCallback fields.
     */
    public class myWebChromeClient extends WebChromeClient {
        private View xprogressvideo; // 进度条的view

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Switches to landscape and hides the page before the duplicate check. A rejected
            // second request therefore still leaves the page hidden.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            web_moretopics.setVisibility(View.GONE);

            // 已有全屏视图时直接结束本次请求
            if (null != xCustomView) {
                callback.onCustomViewHidden();
                return;
            }

            // 加载全屏播放的view
            video_fullView.addView(view);
            // The view and callback are kept so onHideCustomView can remove the view and notify
            // the WebView.
            xCustomView = view;
            xCustomViewCallback = callback;
            video_fullView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onHideCustomView() {
            // 退出全屏模式 隐藏该view
            if (xCustomView != null) {
                try {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    xCustomView.setVisibility(View.GONE);
                    // The view is removed and xCustomView cleared before the WebView is told
                    // through the callback. After that, inCustomView reports false and the page is
                    // shown again.
                    video_fullView.removeView(xCustomView);
                    xCustomView = null;
                    video_fullView.setVisibility(View.GONE);
                    xCustomViewCallback.onCustomViewHidden();
                    web_moretopics.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            // The loading view is inflated once, on first request, and reused for every later
            // video.
            if (xprogressvideo == null) {
                xprogressvideo = LayoutInflater.from(theTopicOfMore_Activity.this)
                        .inflate(R.layout.video_loading_progress, null);
            }
            return xprogressvideo;
        }

    }



}
