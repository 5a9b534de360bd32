/*
 * Completes sign-up for a phone number passed in the intent. The user enters a verification code
 * and the password twice; these are checked locally and posted to the registration endpoint. A
 * success status stores the HTTP client's cookies in App.cookieStore and saves the account, a
 * SHA-256 digest of the password and a logged-in flag. It then fetches the nickname through the
 * same HttpUtils instance. The screen closes only after the nickname arrives, and both back and
 * the close icon ask for confirmation first.
 */
package com.brimeno.fruit_net.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.bean.userInfosBean;
import com.brimeno.fruit_net.bean.zhuceBean;
import com.brimeno.fruit_net.globle.App;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.spUtil;

import org.apache.http.impl.client.DefaultHttpClient;

public class zhuce_activity extends BasicActivity implements View.OnClickListener {

    private ImageView iv_zhuce_close;
    private EditText zc_yzm_t;
    private EditText et_zhuce_mima;
    private EditText et_yanzheng_mima;
    private Button bt_zhuce;
    private TextView tv_shoujihao;
    private String zhuceshouji;
    private Context mcontext = this;
    private String zc_yzm;
    private String mima;
    private String mimaAgin;
    /**
     * One instance serves both requests, so getNike goes out on the same HTTP client whose cookie
     * store the registration reply filled.
     */
    public HttpUtils utils;
    public Gson gson;
    /**
     * Holds the status parsed from the registration reply; it is set to 0 when the reply cannot be
     * parsed.
     */
    private int code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuce;
    }

    @Override
    protected void initView() {
        iv_zhuce_close = (ImageView) findViewById(R.id.iv_zhuce_close);
        zc_yzm_t = (EditText) findViewById(R.id.zc_yzm);
        et_zhuce_mima = (EditText) findViewById(R.id.et_zhuce_mima);
        et_yanzheng_mima = (EditText) findViewById(R.id.et_yanzheng_mima);
        bt_zhuce = (Button) findViewById(R.id.bt_zhuce);
        tv_shoujihao = (TextView) findViewById(R.id.tv_shoujihao);
    }

    @Override
    protected void initListener() {
        iv_zhuce_close.setOnClickListener(this);
        bt_zhuce.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        zhuceshouji = getIntent().getStringExtra("shoujihao");
        tv_shoujihao.setText("账号: " + zhuceshouji);
        gson = new Gson();
        utils = new HttpUtils();
        // Connection and socket timeouts are both 7000 ms, and a cache expiry of 0 stops a cached
        // reply from standing in for a fresh registration status.
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        utils.configCurrentHttpCacheExpiry(0L);
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it opens the same confirmation dialog as the close icon.
        showloginDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zhuce_close:
                showloginDialog();
                break;
            case R.id.bt_zhuce:
                // Inputs are trimmed, so leading or trailing spaces never reach the length check
                // or the server.
                zc_yzm = zc_yzm_t.getText().toString().trim();
                mima = et_zhuce_mima.getText().toString().trim();
                mimaAgin = et_yanzheng_mima.getText().toString().trim();

                // Checks run in a fixed order and only the first failure is shown: network, then
                // all three fields filled, then the two passwords equal, then a length of 6 to 32.
                // For example, a 5-character password typed twice passes the earlier checks and is
                // rejected only at the length step. The empty-field toast mentions the password
                // even when only the code is blank.
                if (isNetworkAvailable(this)) {
                    if (!TextUtils.isEmpty(zc_yzm) && !TextUtils.isEmpty(mima) && !TextUtils.isEmpty(mimaAgin)) {
                        if (mima.equals(mimaAgin)) {
                            if (mima.length() >= 6 && mima.length() <= 32) {
                                zhuceFromServer(zhuceshouji, zc_yzm, mima, mimaAgin);
                            } else {
                                MyToast.showToast(mcontext, "密码不得小于6位或大于32位！", Toast.LENGTH_SHORT);
                            }
                        } else {
                            MyToast.showToast(mcontext, "两次输入密码不一致！", Toast.LENGTH_SHORT);
                        }
                    } else {
                        MyToast.showToast(mcontext, "密码不能为空~！", Toast.LENGTH_SHORT);
                    }
                } else {
                    MyToast.showToast(mcontext, "请检查网络是否连接~！", Toast.LENGTH_SHORT);
                }

                break;
        }
    }

    private void zhuceFromServer(String zhuceshouji, String zc_yzm, String mima, String mimaAgin) {
        String theurl = "https://service.example/user/load/?s=reg";
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", zhuceshouji);
        params.addBodyParameter("code", zc_yzm);
        params.addBodyParameter("pass", mima);
        // Both password copies are posted, as pass and passs, even though they are already known
        // to match.
        params.addBodyParameter("passs", mimaAgin);

        utils.send(HttpRequest.HttpMethod.POST, theurl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String theResult = responseInfo.result;
                zhuceBean theinfo;
                try {
                    theinfo = gson.fromJson(theResult, zhuceBean.class);
                    // Malformed JSON, a missing status or a non-numeric status all land in the
                    // catch, which shows the maintenance toast and returns before any status is
                    // checked.
                    code = Integer.parseInt(theinfo.status);
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 0;
                    MyToast.showToast(mcontext, "服务器维护中,请稍后再试！", Toast.LENGTH_SHORT);
                    return;
                }

                // 212 means the number is already registered and 214 means a bad password length;
                // 200 is the only success, and every other status gets the generic failure toast.
                if (code == 212) {
                    MyToast.showToast(mcontext, "该手机号已被注册！", Toast.LENGTH_SHORT);
                } else if (code == 214) {
                    MyToast.showToast(mcontext, "密码不得小于6位或大于32位！", Toast.LENGTH_SHORT);
                } else if (code == 200) {
                    //保存cookie，之后的请求携带cookie即为登录状态
                    DefaultHttpClient httpClient = (DefaultHttpClient) utils.getHttpClient();
                    // The cast depends on HttpUtils having built a DefaultHttpClient; storing the
                    // cookie store in App keeps the session cookies available after this activity
                    // finishes.
                    App.cookieStore = httpClient.getCookieStore();
                    //保存本地账号、密码摘要和登录状态
                    spUtil.putString(mcontext, "username", zhuceshouji);
                    // Only the SHA-256 digest of the password goes into preferences, never the
                    // plain text.
                    spUtil.putString(mcontext, "userpassword", spUtil.toSHA256(mima));
                    spUtil.putBoolean(mcontext, "isdenglu", true);
                    //获取昵称
                    getNike();
                } else {
                    MyToast.showToast(mcontext, "注册失败,请重试！验证码或，密码错误", Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                MyToast.showToast(mcontext, "注册失败,请重试！验证码或，密码错误", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Runs only after a 200 registration. It saves the nickname and the last-login time and then
     * closes the screen. Only JsonSyntaxException is caught, and if this step fails, the account
     * and logged-in flag saved earlier stay in place.
     */
    private void getNike() {
        String infourl = "https://service.example/user/ajax/?s=info";

        utils.send(HttpRequest.HttpMethod.GET, infourl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String theResult = responseInfo.result;
                userInfosBean theinfo = null;
                try {
                    theinfo = gson.fromJson(theResult, userInfosBean.class);
                    //保存名字及最后登录时间
                    spUtil.putString(mcontext, "theName", theinfo.usernike);
                    spUtil.putString(mcontext, "thelastTime", theinfo.userretime);
                    //返回退出该注册页面
                    finish();
                    MyToast.showToast(mcontext, "注册成功,已登录!", Toast.LENGTH_SHORT);
                } catch (JsonSyntaxException e) {

                    e.printStackTrace();
                    MyToast.showToast(mcontext, "注册失败,请重试！", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                MyToast.showToast(mcontext, "注册失败,请重试！", Toast.LENGTH_SHORT);
            }
        });
    }

    private void showloginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示:");
        builder.setMessage("您确定要退出注册吗?");
        // The negative button, labelled 确定, is the one that leaves; the positive button, labelled
        // 取消, only dismisses the dialog.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();

    }

    /**
     * 检测网络是否连接
     */
    public boolean isNetworkAvailable(Context context) {
        // A missing service or a null list counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // get all network info
            NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
            // Returns true as soon as any network reports CONNECTED, so one connected interface is
            // enough to pass.
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
