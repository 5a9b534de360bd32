/*
 * Collects a phone number for password recovery and posts it to a recovery endpoint as the "name"
 * body parameter. Gson parses the JSON reply into a numeric status, and that status picks a toast
 * or opens reset_password_activity. The close icon and the back key both lead to the same
 * confirmation dialog. zhuceFromServer depends on the gson and utils fields, and those are only
 * created in initData.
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

/*手机号找回的界面*/
public class shoujihao_zhaohui_activity extends BasicActivity implements View.OnClickListener{
    /**
     * Used for every toast, including those shown from the request callbacks.
     */
    private Context mcontext = this;                                   //上下文
    private EditText shoujihao_tt;
    /**
     * Holds the trimmed input of the last submit attempt. zhuceFromServer takes it as a same-named
     * parameter, which the callback captures.
     */
    private String chongzhimima;
    private Button shouji_zhuce;                      //验证码
    public Gson gson;                         //GSON
    public HttpUtils utils;
    /**
     * Status parsed from the last reply. It is set to 0 when the reply cannot be parsed.
     */
    private int code;
    private ImageView iv_zhuce_close_too;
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
        // Connect and socket timeouts are both 7000 ms. A server that stalls longer ends in
        // onFailure.
        utils.configTimeout(7000);
        utils.configSoTimeout(7000);
        // A cache expiry of 0 stops repeated requests from being answered from the library's
        // response cache.
        utils.configCurrentHttpCacheExpiry(0);
    }
    /**
     * Called when leaving the activity
     */
    @Override
    public void onBackPressed() {
        // Does not call super, so the back key never closes the screen directly. Leaving goes only
        // through the dialog's confirm button.
        showloginDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_zhuce_close_too:
                showloginDialog();
                break;
            case R.id.shouji_zhuce:
                // Trimmed so that leading or trailing spaces do not count toward the length check
                // below.
                chongzhimima = shoujihao_tt.getText().toString().trim();
                if(TextUtils.isEmpty(chongzhimima)){
                    MyToast.showToast(mcontext, "请输入手机号", Toast.LENGTH_SHORT);
                }else if (chongzhimima.length()>=11 && chongzhimima.length()<=11){
                    zhuceFromServer(chongzhimima);
                }
                else {
                    MyToast.showToast(mcontext, "手机号不对", Toast.LENGTH_SHORT);
                }
                break;
        }
    }
    private void zhuceFromServer(final String chongzhimima) {
        String theurl = "https://app.sitea.example/user/load/?s=pass" ;
        RequestParams params = new RequestParams();
        params.addBodyParameter("name", chongzhimima);
        utils.send(HttpRequest.HttpMethod.POST, theurl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String theResult = responseInfo.result;
                zhuceBean theinfo=null;
                // Stays null if parsing throws. Gson also returns null for an empty body, so
                // reading status then throws and lands in the same catch.
                try {
                     theinfo = gson.fromJson(theResult, zhuceBean.class);
                    // A missing or non-numeric status makes parseInt throw. That also counts as a
                    // server failure and returns before the status checks.
                    code = Integer.parseInt(theinfo.status);
                } catch (Exception e) {
                    e.printStackTrace();
                    code = 0;
                    MyToast.showToast(mcontext, "服务器维护中,请稍后再试！", Toast.LENGTH_SHORT);
                    return;
                }

                // Each known status maps to its own toast, and only 200 moves on. Any other value,
                // for example 500, gets the generic retry message.
                if (code == 400){
                    MyToast.showToast(mcontext, "账号格式错误！", Toast.LENGTH_SHORT);
                }
                else if(code == 100){
                    MyToast.showToast(mcontext, "发送失败,操作过于频繁，请5分钟后重试", Toast.LENGTH_SHORT);
                }
                else if (code == 446){
                    MyToast.showToast(mcontext, "发送错误", Toast.LENGTH_SHORT);
                }
                else if (code == 221){
                    MyToast.showToast(mcontext, "账号错误不存在", Toast.LENGTH_SHORT);
                }
                else if (code == 222){
                    MyToast.showToast(mcontext, "账户被锁定，请联系管理员", Toast.LENGTH_SHORT);
                }
                else if (code == 200){
                    Intent shoujihao_cz = new Intent(shoujihao_zhaohui_activity.this, reset_password_activity.class);
                    shoujihao_cz.putExtra("chongzhimima", chongzhimima);
                    // Finishes before starting the reset screen, so this screen is not left in the
                    // back stack. The number travels in the "chongzhimima" extra.
                    finish();
                    startActivity(shoujihao_cz);
                    overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                }
                else {
                    MyToast.showToast(mcontext, "发送失败,请重试！", Toast.LENGTH_SHORT);
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                e.printStackTrace();
                // Reached on connection errors and timeouts, with the same message as an unknown
                // status.
                MyToast.showToast(mcontext, "发送失败,请重试！", Toast.LENGTH_SHORT);
            }
        });
    }

    /*点击返回键，提示用户是否放弃修改*/
    private void showloginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(shoujihao_zhaohui_activity.this);
        builder.setTitle("提示:");
        builder.setMessage("您确定要放弃重置密码吗?");
        // The negative button confirms leaving by finishing the activity. The positive button has
        // an empty handler, so pressing it only dismisses the dialog.
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                shoujihao_zhaohui_activity.this.overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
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
     * 检查网络是否可用
     */
    public  boolean isNetworkAvailable(Context context) {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            // Returns true as soon as any network reports CONNECTED. It returns false when the
            // manager is null or the list is null or empty.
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
