/*
 * Fetches the server's version JSON with xUtils and stores its versionName; the two public entry
 * points differ only in the offer flag they pass to getServerVersion. With offer set, the server
 * name is compared with the installed versionName, and either a toast or a dialog follows; the
 * dialog's button opens the download address with ACTION_VIEW. The callbacks run later, so
 * mContext must still be usable then, and showing a dialog needs an Activity context.
 */
package com.brimeno.fruit_net.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brimeno.fruit_net.bean.versionbean;
import com.brimeno.fruit_net.globle.Httpcontacts;

/**
 * 功能：版本更新。读取服务器的版本信息，保存为 "serviceAppversion"，与本机版本不同时提示下载。
 */
public class updateManager {
    private Context mContext;

    public updateManager(Context context) {
        mContext = context;
    }

    /**
     * 检查更新：有新版本时弹出对话框，否则提示已是最新版本；请求失败时提示。
     */
    public void checkUpdateInfo() {
        getServerVersion(true);
    }

    /**
     * 只保存服务器版本，不提示（启动时用）。
     */
    public void saveServerVersion() {
        getServerVersion(false);
    }

    /**
     * 本机安装的版本名。
     */
    public static String getLocalVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name never equals a server name, so the dialog would follow.
            return "";
        }
    }

    private void getServerVersion(final boolean offer) {
        HttpUtils utils = new HttpUtils();
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        // Cache expiry 0 makes every check reach the server instead of being answered from the
        // HTTP cache.
        utils.configCurrentHttpCacheExpiry(0);
        utils.send(HttpRequest.HttpMethod.GET, Httpcontacts.SERVER_VERSION, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                versionbean version;
                try {
                    version = new Gson().fromJson(responseInfo.result, versionbean.class);
                } catch (Exception e) {
                    version = null;
                }
                if (version == null || version.versionName == null) {
                    // A bad or empty body goes through onFailure with a null exception, so it gets
                    // the same toast as a network failure and nothing is stored.
                    onFailure(null, "服务器数据解析错误");
                    return;
                }
                // Stored before the offer check, so the silent startup call also updates it.
                spUtil.putString(mContext, "serviceAppversion", version.versionName);
                if (!offer) {
                    return;
                }
                // This is plain string equality: any difference in the text counts as a new
                // version, even when the server's name is older.
                if (version.versionName.equals(getLocalVersion(mContext))) {
                    MyToast.showToast(mContext, "当前为最新版本,无需更新", Toast.LENGTH_LONG);
                } else {
                    showUpdateDialog(version);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                if (offer) {
                    MyToast.showToast(mContext, "检查更新失败,请稍后再试~!", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void showUpdateDialog(final versionbean version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("发现新版本");
        builder.setMessage("最新版本: " + version.versionName + "\n当前版本: " + getLocalVersion(mContext));
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.download)));
            }
        });
        // A null listener only dismisses the dialog.
        builder.setNegativeButton("以后再说", null);
        builder.show();
    }
}
