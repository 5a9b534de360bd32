/*
 * Login screen that validates input, POSTs the name and password, and, on status 200, saves the
 * HttpClient cookie store into App together with the name, password value and login flag. It then
 * fetches the nickname and last login time with the same HttpUtils instance, so that request
 * carries the new cookies, and closes the screen whichever way the second request ends. The other
 * links open the registration and password recovery flows.
 */
package com.brimeno.fruit_net.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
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

/**
 * 功能：登录。成功后保存 cookie、账号密码和登录状态，再取昵称和最后登录时间。
 */
public class loginActivity extends BasicActivity implements View.OnClickListener {
    private Context mcontext = this;
    private ImageView iv_login_back;
    private EditText et_login_username;
    private EditText et_login_password;
    private Button bt_login;
    private TextView tv_login_zhuce;
    private TextView tv_login_wangji;
    public HttpUtils utils;
    public Gson gson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        iv_login_back = (ImageView) findViewById(R.id.iv_login_back);
        et_login_username = (EditText) findViewById(R.id.et_login_username);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        bt_login = (Button) findViewById(R.id.bt_login);
        tv_login_zhuce = (TextView) findViewById(R.id.tv_login_zhuce);
        tv_login_wangji = (TextView) findViewById(R.id.tv_login_wangji);
    }

    @Override
    protected void initListener() {
        iv_login_back.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        tv_login_zhuce.setOnClickListener(this);
        tv_login_wangji.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        utils = new HttpUtils();
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        utils.configCurrentHttpCacheExpiry(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_back:
                onBackPressed();
                break;
            case R.id.tv_login_zhuce:
                startActivity(new Intent(mcontext, shoujihao_activity.class));
                overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                break;
            case R.id.tv_login_wangji:
                startActivity(new Intent(mcontext, shoujihao_zhaohui_activity.class));
                overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                break;
            case R.id.bt_login:
                String name = et_login_username.getText().toString().trim();
                String pass = et_login_password.getText().toString().trim();
                // Emptiness is checked before the network here, the reverse of the password change
                // screen.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pass)) {
                    MyToast.showToast(mcontext, "账号或密码不能为空~！", Toast.LENGTH_SHORT);
                } else if (!isNetworkAvailable(mcontext)) {
                    MyToast.showToast(mcontext, "请检查网络是否连接~！", Toast.LENGTH_SHORT);
                } else {
                    loginFromServer(name, pass);
                }
                break;
        }
    }

    private void loginFromServer(final String name, final String pass) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", name);
        params.addBodyParameter("pass", pass);
        // The name and password are sent as typed, after trimming; only the stored copy is
        // transformed.
        utils.send(HttpRequest.HttpMethod.POST, "https://service.example/user/load/?s=login", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                int code;
                try {
                    // A missing or non-numeric status throws and is reported as server
                    // maintenance, with no login state saved.
                    code = Integer.parseInt(gson.fromJson(responseInfo.result, zhuceBean.class).status);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToast.showToast(mcontext, "服务器维护中,请稍后再试！", Toast.LENGTH_SHORT);
                    return;
                }
                if (code == 200) {
                    //保存cookie，之后的请求携带cookie即为登录状态
                    DefaultHttpClient httpClient = (DefaultHttpClient) utils.getHttpClient();
                    // Must use the same utils that made the login request, since its client holds
                    // the cookies the server just set.
                    App.cookieStore = httpClient.getCookieStore();
                    spUtil.putString(mcontext, "username", name);
                    // The stored copy is whatever spUtil.toSHA256 returns, not the typed password.
                    spUtil.putString(mcontext, "userpassword", spUtil.toSHA256(pass));
                    spUtil.putBoolean(mcontext, "isdenglu", true);
                    // Runs only after the login flag is saved, so the screen closes as logged in
                    // even if the info request fails.
                    getNike();
                } else if (code == 221) {
                    MyToast.showToast(mcontext, "账号不存在！", Toast.LENGTH_SHORT);
                } else if (code == 400) {
                    MyToast.showToast(mcontext, "密码错误！", Toast.LENGTH_SHORT);
                } else {
                    MyToast.showToast(mcontext, "登录失败,请重试！", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                MyToast.showToast(mcontext, "登录失败,请重试！", Toast.LENGTH_SHORT);
            }
        });
    }

    private void getNike() {
        utils.send(HttpRequest.HttpMethod.GET, "https://service.example/user/ajax/?s=info", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    userInfosBean theinfo = gson.fromJson(responseInfo.result, userInfosBean.class);
                    // If the body cannot be parsed, the stored nickname and last time keep their
                    // old values, but the user is still told login succeeded.
                    spUtil.putString(mcontext, "theName", theinfo.usernike);
                    spUtil.putString(mcontext, "thelastTime", theinfo.userretime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyToast.showToast(mcontext, "登录成功!", Toast.LENGTH_SHORT);
                finish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Login already succeeded at this point, so a failed info request still shows
                // success and closes the screen.
                MyToast.showToast(mcontext, "登录成功!", Toast.LENGTH_SHORT);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
    }
}
