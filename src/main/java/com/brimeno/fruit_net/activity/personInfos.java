/*
 * Shows the signed-in account's stored name, ID and last login time, and lets the user edit the
 * ID, move to the password change screen, or sign out. All displayed values come from spUtil
 * preferences, and the same keys are rewritten on a successful ID change or cleared on sign-out.
 * The ID edit runs from nameDialog, which checks the input, attaches the shared App.cookieStore to
 * the screen's HttpUtils, and hands off to changeNike. changeNike sends a GET and branches on the
 * status in the JSON reply. initView must run before initListener and initData, because both use
 * the views it looks up.
 */
package com.brimeno.fruit_net.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.bean.zhuceBean;
import com.brimeno.fruit_net.globle.App;
import com.brimeno.fruit_net.utils.DataCleanManager;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.spUtil;

public class personInfos extends BasicActivity implements View.OnClickListener {
    private Context mcontext = this;
    private ImageView iv_person_back;
    private TextView tv_person_username;
    private LinearLayout ll_person_nike;
    private TextView tv_person_nike;
    private LinearLayout ll_person_mima;
    private TextView tv_person_logintime;
    private Button bt_exit_denglu;
    /**
     * Built once in initData and reused for every ID change; nameDialog sets its cookie store just
     * before each send.
     */
    public HttpUtils utils;
    public Gson gson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_infos;
    }

    @Override
    protected void initView() {
        // The view fields stay null until these lookups run, so every other method depends on
        // initView having been called first.
        iv_person_back = (ImageView) findViewById(R.id.iv_person_back);
        tv_person_username = (TextView) findViewById(R.id.tv_person_username);
        ll_person_nike = (LinearLayout) findViewById(R.id.ll_person_nike);
        tv_person_nike = (TextView) findViewById(R.id.tv_person_nike);
        ll_person_mima = (LinearLayout) findViewById(R.id.ll_person_mima);
        tv_person_logintime = (TextView) findViewById(R.id.tv_person_logintime);
        bt_exit_denglu = (Button) findViewById(R.id.bt_exit_denglu);
    }

    @Override
    protected void initListener() {
        iv_person_back.setOnClickListener(this);
        ll_person_nike.setOnClickListener(this);
        ll_person_mima.setOnClickListener(this);
        bt_exit_denglu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_person_back:
                finish();
                // Applied right after finish so the closing screen slides out left-to-right,
                // matching the back key in onBackPressed.
                overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
                break;
            case R.id.ll_person_nike:
                nameDialog();
                break;
            case R.id.ll_person_mima:
                Intent xiugai = new Intent(mcontext, changeMima_activity.class);
                // This screen is finished before changeMima_activity starts, so it is not left in
                // the back stack to return to.
                finish();
                startActivity(xiugai);
                overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                break;
            case R.id.bt_exit_denglu:
                // Signing out resets the login flag and overwrites the stored name, password, ID
                // and last time with empty strings, so a later initData shows only the label
                // prefixes.
                spUtil.putBoolean(mcontext, "isdenglu", false);
                spUtil.putString(mcontext, "username", "");
                spUtil.putString(mcontext, "userpassword", "");
                spUtil.putString(mcontext, "theName", "");
                spUtil.putString(mcontext, "thelastTime", "");
                spUtil.putBoolean(mcontext, "yijingshanchu", false);
                // Dropping the shared cookie store means other screens that read App.cookieStore
                // send no session cookies until the next login.
                App.cookieStore = null;
                DataCleanManager.cleanDatabases(mcontext);
                finish();
                overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);

                break;
        }
    }

    @Override
    protected void initData() {
        // Missing keys default to "", so an account with nothing stored shows only the prefix,
        // e.g. "ID : ".
        String thezhanghao = "账号 : " + spUtil.getString(mcontext, "username", "");
        tv_person_username.setText(thezhanghao);
        String thenike = "ID : " + spUtil.getString(mcontext, "theName", "");
        tv_person_nike.setText(thenike);
        String thelastTime = "最后登录时间 : " + spUtil.getString(mcontext, "thelastTime", "");
        tv_person_logintime.setText(thelastTime);
        gson = new Gson();
        utils = new HttpUtils();
        // 7000 ms connect and read timeouts; a cache expiry of 0 keeps GET replies from being
        // served from the xUtils cache, so each ID change reaches the server.
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        utils.configCurrentHttpCacheExpiry(0);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
    }

    private void nameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        final EditText edit = new EditText(mcontext);
        edit.requestFocus();
        builder.setView(edit);
        builder.setTitle("设置ID");
        builder.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The trimmed text is checked before any request. For example, "  abc  " becomes
                // "abc" (length 3) and is sent, while a nine-character entry is rejected. Length
                // counts UTF-16 chars.
                String thename = edit.getText().toString().trim();
                if (TextUtils.isEmpty(thename)) {
                    MyToast.showToast(mcontext, "内容不能为空", Toast.LENGTH_SHORT);
                } else if ((thename.length()) > 8) {
                    MyToast.showToast(mcontext, "您设置的ID过长~!", Toast.LENGTH_SHORT);
                } else {
                    // The cookie store is read at save time, so the request carries whatever
                    // session App.cookieStore holds at that moment.
                    utils.configCookieStore(App.cookieStore);
                    changeNike(thename);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void changeNike(final String nike) {
        // Uri.encode escapes spaces and non-ASCII text for the query string, e.g. "a b" is sent as
        // "a%20b".
        String infourl = "https://app.service.example/user/ajax/?s=edit&nike=" + Uri.encode(nike);
        utils.send(HttpRequest.HttpMethod.GET, infourl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String theResult = responseInfo.result;
                try {
                    // A missing or non-numeric status makes parseInt throw, and the catch below
                    // reports it as a plain failure.
                    zhuceBean theinfo = gson.fromJson(theResult, zhuceBean.class);
                    // Both the label and the stored "theName" are updated, so the new ID also
                    // appears the next time this screen opens.
                    if (Integer.parseInt(theinfo.status)==200){
                        tv_person_nike.setText("ID : "+nike);
                        spUtil.putString(mcontext,"theName",nike);
                        MyToast.showToast(mcontext, "修改成功!", Toast.LENGTH_SHORT);
                    }else if (Integer.parseInt(theinfo.status)==300){
                        MyToast.showToast(mcontext, "修改失败,请尝试重新登录!", Toast.LENGTH_LONG);
                        spUtil.putBoolean(mcontext, "isdenglu", false);
                        App.cookieStore = null;
                        Intent login = new Intent(mcontext, loginActivity.class);
                        finish();
                        startActivity(login);
                        overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                    }else {
                        MyToast.showToast(mcontext, "修改失败,请重试！", Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToast.showToast(mcontext, "修改失败,请重试！", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                MyToast.showToast(mcontext, "修改失败,请重试！", Toast.LENGTH_SHORT);
            }
        });
    }
}
