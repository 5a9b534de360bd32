/*
 * First step of phone-number registration: the trimmed number must be exactly 11 characters and is
 * posted to the server as the name field. BasicActivity drives the screen through getLayoutId,
 * initView, initListener and initData, and initData creates the HTTP client and Gson that
 * zhuceFromServer uses. A status of 200 opens zhuce_activity with the number, 212 reports the
 * number as already registered, and any other status or a network failure shows a retry message.
 * Both the back key and the close icon ask for confirmation before leaving.
 */
package com.brimeno.fruit_net.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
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
import com.brimeno.fruit_net.utils.MyToast;

public class shoujihao_activity extends BasicActivity implements View.OnClickListener {
    private String zhuceshouji;
    private ImageView iv_zhuce_close_too;
    private EditText shoujihao_tt;
    private Button shouji_zhuce;
    private Context mcontext = this;
    public HttpUtils utils;
    public Gson gson;
    private int code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuce_yzm;
    }

    @Override
    protected void initView() {
        iv_zhuce_close_too = (ImageView) findViewById(R.id.iv_zhuce_close_too);
        shoujihao_tt = (EditText) findViewById(R.id.shoujihao_tt);

        shouji_zhuce = (Button) findViewById(R.id.shouji_zhuce);
    }

    @Override
    protected void initListener() {
        iv_zhuce_close_too.setOnClickListener(this);
        shouji_zhuce.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        utils = new HttpUtils();
        // Seven-second connect and read timeouts; cache expiry 0 makes each request go to the
        // server.
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        utils.configCurrentHttpCacheExpiry(0);
    }

    @Override
    public void onBackPressed() {
        // The back key goes through the same confirmation dialog as the close icon instead of
        // closing at once.
        showloginDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_zhuce_close_too:
                //退出前提示
                showloginDialog();
                break;

            case R.id.shouji_zhuce:
                //提取信息发送到服务器
                zhuceshouji = shoujihao_tt.getText().toString().trim();
                // Empty input after trimming asks for a number; the length test accepts exactly 11
                // characters without checking that they are digits.
                if (TextUtils.isEmpty(zhuceshouji)) {
                    MyToast.showToast(mcontext, "请输入手机号", Toast.LENGTH_SHORT);
                } else if (zhuceshouji.length() >= 11 && zhuceshouji.length() <= 11) {
                    zhuceFromServer(zhuceshouji);
                } else {
                    MyToast.showToast(mcontext, "手机号不对", Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    private void zhuceFromServer(String zhuceshouji) {
        String theurl = "https://app.service.example/user/load/?s=code";
        RequestParams params = new RequestParams();
        // The phone number is sent under the body parameter name.
        params.addBodyParameter("name", zhuceshouji);
        //发送请求
        utils.send(HttpRequest.HttpMethod.POST, theurl, params, new RequestCallBack<String>() {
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
                    MyToast.showToast(mcontext, "服务器维护中,请稍后再试！", Toast.LENGTH_SHORT);
                    return;
                }
                if (code == 212) {
                    MyToast.showToast(mcontext, "该手机号已被注册！", Toast.LENGTH_SHORT);
                } else if (code == 200) {
                    Intent shoujihao_yz = new Intent(shoujihao_activity.this,
                            zhuce_activity.class);
                    // The trimmed number is passed under shoujihao; this screen finishes first, so
                    // back from the next step does not return here.
                    shoujihao_yz.putExtra("shoujihao", zhuceshouji);
                    finish();
                    startActivity(shoujihao_yz);
                    overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                } else {
                    MyToast.showToast(mcontext, "发送失败,请重试！", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                MyToast.showToast(mcontext, "发送失败,请重试！", Toast.LENGTH_SHORT);

            }
        });
    }

    private void showloginDialog() {
        // 提示用户是否返回上一页:
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示:");
        builder.setMessage("您确定要退出注册吗?");
        // The negative button carries the confirm label, so leaving happens on the negative
        // button.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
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
     * 判断是否有网络连接
     *
     * @return true  有网络
     * false 无网络
     */
    public boolean isNetworkAvailable(Context mContext) {
        // 得到联网管理器
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 因为可能联网失败,所以要进行判断
        if (manager != null) {
            // 网络信息
            NetworkInfo[] info = manager.getAllNetworkInfo();
            // 先判断是否有连接
            if ((info != null) && (info.length > 0)) {
                // 遍历状态     State:联网状态类(枚举类型)
                for (int i = 0; i < info.length; i++) {
                    // Returns true at the first network whose state is CONNECTED; connecting or
                    // disconnected networks do not count.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        // Reached when there is no ConnectivityManager, no network entries, or none of them
        // connected.
        return false;
    }
}
