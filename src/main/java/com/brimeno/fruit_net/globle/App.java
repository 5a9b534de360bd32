/*
 * Sets up app-wide state once per process: App.context holds the application context, and the
 * image loader and the push service are initialised before any screen uses them.
 */
package com.brimeno.fruit_net.globle;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.apache.http.client.CookieStore;

import cn.jpush.android.api.JPushInterface;

/**
 * 功能：全局 Application
 */
public class App extends Application {
    public static Context context;
    /**
     * 登录后的 cookie，所有需要登录的请求共用；未登录或退出后为 null。
     */
    public static CookieStore cookieStore;

    @Override
    public void onCreate() {
        super.onCreate();
        // context stays null until onCreate has run.
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
    }
}
