/*
 * Completes a password reset for the account passed in the "chongzhimima" intent extra. The user
 * enters a verification code and the new password twice. After local checks, zhuceFromServer posts
 * four form fields. On status 200, the HTTP client's cookies become the shared App.cookieStore and
 * the account is stored as signed in. Any other status maps to a message. Leaving by the close
 * icon or the back key goes through a confirmation dialog rather than closing directly.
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

import org.apache.http.impl.client.DefaultHttpClient;

public class reset_password_activity extends BasicActivity implements View.OnClickListener {
    private Context mcontext = this;

    private ImageView iv_zhuce_close;
    private EditText zc_yzm_t;
    private TextView tv_shoujihao;
    private EditText et_zhuce_mima;
    private EditText et_yanzheng_mima;
    private Button bt_zhuce;

    /**
     * These are filled from the input fields on each submit click, just before validation.
     */
    private String zc_yzm;
    private String mima;
    private String mimaAgin;
    private String zhuceshouji;
    public HttpUtils utils;
    public Gson gson;
    /**
     * Holds the last status parsed in the POST callback; it is set to 0 when the reply cannot be
     * parsed.
     */
    private int code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_czmm;
    }

    @Override
    protected void initView() {
        iv_zhuce_close = (ImageView) findViewById(R.id.iv_zhuce_close);
        zc_yzm_t = (EditText) findViewById(R.id.zc_yzm);
        et_zhuce_mima = (EditText) findViewById(R.id.et_zhuce_mima_cz);
        et_yanzheng_mima = (EditText) findViewById(R.id.et_yanzheng_mima_cz);
        bt_zhuce = (Button) findViewById(R.id.bt_zhuce_cz);
        tv_shoujihao = (TextView) findViewById(R.id.tv_shoujihao);
    }

    @Override
    protected void initListener() {
        iv_zhuce_close.setOnClickListener(this);
        bt_zhuce.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and string concatenation then
        // shows "账号: null".
        zhuceshouji = getIntent().getStringExtra("chongzhimima");
        tv_shoujihao.setText("账号: "+zhuceshouji);

        // Same client setup as the profile screen: 7000 ms timeouts and no GET cache. The request
        // here is a POST.
        gson = new Gson();
        utils = new HttpUtils();
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        utils.configCurrentHttpCacheExpiry(0);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen; only the dialog's confirming button calls finish.
        showloginDialog();
        overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_zhuce_close:
                showloginDialog();
                overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                break;
            case R.id.bt_zhuce_cz:
                // Trimmed, so a password that is only spaces counts as empty and is rejected.
                zc_yzm = zc_yzm_t.getText().toString().trim();
                mima = et_zhuce_mima.getText().toString().trim();
                mimaAgin = et_yanzheng_mima.getText().toString().trim();
                // The checks run in this order and only the first failing one is reported. For
                // example, "abc12" typed twice passes the match check but fails the length check,
                // because 5 is below 6. Lengths 6 through 32 inclusive are accepted.
                if (!isNetworkAvailable(this)) {
                    MyToast.showToast(mcontext, "请检查网络是否连接~！", Toast.LENGTH_SHORT);
                } else if ((TextUtils.isEmpty(zc_yzm)) || (TextUtils.isEmpty(mima)) || (TextUtils.isEmpty(mimaAgin))) {
                    MyToast.showToast(mcontext, "密码不能为空~！", Toast.LENGTH_SHORT);
                } else if (!mima.equals(mimaAgin)) {
                    MyToast.showToast(mcontext, "两次输入密码不一致！", Toast.LENGTH_SHORT);
                } else if (!((mima.length() >= 6) && (mima.length() <= 32))) {
                    MyToast.showToast(mcontext, "密码不得小于6位或大于32位！", Toast.LENGTH_SHORT);
                } else {
                    // Both copies are sent so the server can repeat the match check, which it
                    // reports as 431.
                    zhuceFromServer(zhuceshouji, zc_yzm, mima, mimaAgin);
                }
                break;
        }
    }

    private void zhuceFromServer(final String zhuceshouji, final String zc_yzm, final String mima, final String mimaAgin) {
        // Sent as a form-encoded body with the fields name, code, pass and passs.
        String theurl = "https://app.service.example/user/load/?s=editpass";
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", zhuceshouji);
        params.addBodyParameter("code", zc_yzm);
        params.addBodyParameter("pass", mima);
        params.addBodyParameter("passs", mimaAgin);
        utils.send(HttpRequest.HttpMethod.POST, theurl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String theResult = responseInfo.result;
                try {
                    zhuceBean theinfo = gson.fromJson(theResult, zhuceBean.class);
                    // On a parse failure the catch returns early, so none of the status branches
                    // below run.
                    code = Integer.parseInt(theinfo.status);
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 0;
                    MyToast.showToast(mcontext, "服务器维护中,请稍后再试！", Toast.LENGTH_SHORT);
                    return;
                }
                // 431, 400, 432 and 433 each map to a specific message. Any status other than
                // these and 200 falls through to the generic message at the end.
                if (code == 431) {
                    MyToast.showToast(mcontext, "两次输入密码不一致", Toast.LENGTH_SHORT);
                } else if (code == 400) {
                    MyToast.showToast(mcontext, "账号或者验证码格式错误", Toast.LENGTH_SHORT);
                } else if (code == 432) {
                    MyToast.showToast(mcontext, "密码不得小于6位大于32位", Toast.LENGTH_SHORT);
                } else if (code == 433) {
                    MyToast.showToast(mcontext, "验证码错误", Toast.LENGTH_SHORT);
                } else if (code == 200) {
                    // Casting the client to DefaultHttpClient exposes the cookies from this
                    // response, so the session the server opened is shared with screens that read
                    // App.cookieStore.
                    DefaultHttpClient httpClient = (DefaultHttpClient) utils.getHttpClient();
                    App.cookieStore = httpClient.getCookieStore();
                    spUtil.putString(mcontext, "username", zhuceshouji);
                    // The stored password is spUtil.toSHA256(mima), not the typed text, and is
                    // saved under the same keys that personInfos clears on sign-out.
                    spUtil.putString(mcontext, "userpassword", spUtil.toSHA256(mima));
                    spUtil.putBoolean(mcontext, "isdenglu", true);
                    finish();
                    MyToast.showToast(mcontext, "重置密码成功!", Toast.LENGTH_SHORT);
                } else {
                    MyToast.showToast(mcontext, "重置失败,请重试！验证码或，密码错误", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network errors and timeouts also end here; the entered values remain in the
                // fields, so the user can resubmit.
                e.printStackTrace();
                MyToast.showToast(mcontext, "注册失败,请重试！验证码或，密码错误", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Only the "确定" button, set as the negative button, finishes the screen; "取消" just dismisses
     * the dialog.
     */
    private void showloginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示:");
        builder.setMessage("您确定要放弃重置密码吗?");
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
     * Returns true as soon as any reported network is CONNECTED. A missing ConnectivityManager, a
     * null array or an empty array all give false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
