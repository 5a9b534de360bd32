/*
 * Password change screen for a logged-in user. onClick checks the three fields locally, and only
 * valid input reaches changeOnServer, which POSTs them with the saved login cookies and reacts to
 * the status code parsed from the reply. A successful change updates the stored password value,
 * while an expired session clears the login state and opens the login screen.
 */
package com.brimeno.fruit_net.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.bean.zhuceBean;
import com.brimeno.fruit_net.globle.App;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.spUtil;

/**
 * 功能：修改密码（已登录）。输入规则与重置密码相同。
 */
public class changeMima_activity extends BasicActivity implements View.OnClickListener {
    /**
     * Captured at construction; it is the same object as this and is used inside the callbacks.
     */
    private Context mcontext = this;
    private ImageView iv_mima_back;
    private EditText et_mima_old;
    private EditText et_mima_new;
    private EditText et_mima_again;
    private Button bt_mima_change;
    public HttpUtils utils;
    public Gson gson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mima;
    }

    @Override
    protected void initView() {
        iv_mima_back = (ImageView) findViewById(R.id.iv_mima_back);
        et_mima_old = (EditText) findViewById(R.id.et_mima_old);
        et_mima_new = (EditText) findViewById(R.id.et_mima_new);
        et_mima_again = (EditText) findViewById(R.id.et_mima_again);
        bt_mima_change = (Button) findViewById(R.id.bt_mima_change);
    }

    @Override
    protected void initListener() {
        iv_mima_back.setOnClickListener(this);
        bt_mima_change.setOnClickListener(this);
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
            case R.id.iv_mima_back:
                onBackPressed();
                break;
            case R.id.bt_mima_change:
                String oldMima = et_mima_old.getText().toString().trim();
                String mima = et_mima_new.getText().toString().trim();
                String mimaAgin = et_mima_again.getText().toString().trim();
                // Checks run in this order and stop at the first failure: network, empty fields,
                // mismatch, then length, so only one toast appears.
                if (!isNetworkAvailable(this)) {
                    MyToast.showToast(mcontext, "请检查网络是否连接~！", Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(oldMima) || TextUtils.isEmpty(mima) || TextUtils.isEmpty(mimaAgin)) {
                    MyToast.showToast(mcontext, "密码不能为空~！", Toast.LENGTH_SHORT);
                } else if (!mima.equals(mimaAgin)) {
                    MyToast.showToast(mcontext, "两次输入密码不一致！", Toast.LENGTH_SHORT);
                } else if (!((mima.length() >= 6) && (mima.length() <= 32))) {
                    MyToast.showToast(mcontext, "密码不得小于6位或大于32位！", Toast.LENGTH_SHORT);
                } else {
                    changeOnServer(oldMima, mima, mimaAgin);
                }
                break;
        }
    }

    /**
     * mima is final because the callback stores it after the server accepts the change.
     */
    private void changeOnServer(String oldMima, final String mima, String mimaAgin) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("oldpass", oldMima);
        params.addBodyParameter("pass", mima);
        // The repeated password is sent as well, under the field name passs.
        params.addBodyParameter("passs", mimaAgin);
        // Set on every send so the request carries whatever cookie store App holds at that moment.
        utils.configCookieStore(App.cookieStore);
        utils.send(HttpRequest.HttpMethod.POST, "https://app.service.example/user/ajax/?s=changepass", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                int code;
                try {
                    code = Integer.parseInt(gson.fromJson(responseInfo.result, zhuceBean.class).status);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unparseable reply returns before any status branch, so nothing stored
                    // changes.
                    MyToast.showToast(mcontext, "服务器维护中,请稍后再试！", Toast.LENGTH_SHORT);
                    return;
                }
                if (code == 200) {
                    // Stores the value returned by spUtil.toSHA256, the same form that login
                    // saves, so the two entries stay comparable.
                    spUtil.putString(mcontext, "userpassword", spUtil.toSHA256(mima));
                    MyToast.showToast(mcontext, "修改密码成功!", Toast.LENGTH_SHORT);
                    finish();
                } else if (code == 300) {
                    MyToast.showToast(mcontext, "修改失败,请尝试重新登录!", Toast.LENGTH_LONG);
                    spUtil.putBoolean(mcontext, "isdenglu", false);
                    // Clearing the cookie store and the flag together keeps later screens from
                    // sending requests as if still logged in.
                    App.cookieStore = null;
                    finish();
                    startActivity(new Intent(mcontext, loginActivity.class));
                    overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                } else if (code == 434) {
                    MyToast.showToast(mcontext, "原密码错误！", Toast.LENGTH_SHORT);
                } else {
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

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.enteranim_left_to_right, R.anim.exitanim_left_to_right);
    }
}
