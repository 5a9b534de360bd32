/*
 * Runs the profile and settings page: it shows the login name, the measured cache size and the
 * stored app version, holds two on/off switches, and opens other activities from its rows. Flags
 * and names are read from and written to spUtil under string keys. initData loads the version and
 * both switch states and registers this fragment as click listener; onResume refreshes the login
 * label on each return; setUserVisibleHint measures the cache whenever the page is marked visible.
 * onClick dispatches by view id and depends on the values those three methods leave in fields.
 */
package com.brimeno.fruit_net.fragment.theHomeFragment;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.activity.acticity_guanyuwm;
import com.brimeno.fruit_net.activity.loginActivity;
import com.brimeno.fruit_net.activity.personInfos;
import com.brimeno.fruit_net.activity.shoucangActivity;
import com.brimeno.fruit_net.activity.shoucang_dg_Activity;
import com.brimeno.fruit_net.activity.yuedu_history_activity;
import com.brimeno.fruit_net.activity.yuedu_history_dg_activity;
import com.brimeno.fruit_net.fragment.BaseFragment;
import com.brimeno.fruit_net.utils.DataCleanManager;
import com.brimeno.fruit_net.utils.MyToast;
import com.brimeno.fruit_net.utils.SizeConverter;
import com.brimeno.fruit_net.utils.spUtil;
import com.brimeno.fruit_net.utils.updateManager;

public class theWodeFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout ll_wode_name,ll_wode_shoucang,
        ll_wode_history,ll_wode_dg_shoucang,ll_wode_dg_history,
        ll_wode_huancun,ll_wode_version,ll_wode_aboutus,
            ll_wode_openTuisong,ll_wode_shengliuliang;
    private TextView tv_wode_myname,tv_wode_huancundata,tv_wode_localversion;
    private ImageView iv_wode_xiaoxikaiguan,iv_wode_shengliuliang;
    /**
     * isdenglu is refreshed in onResume and decides whether the name row opens the profile or the
     * login screen; isTuisong and isShengll mirror the stored switch flags and the switch images.
     */
    private boolean isdenglu,isTuisong ,isShengll;
    private String getthename;

    
    
    /**
     * Only one of these two is remeasured per visibility check, chosen by whether external storage
     * is mounted; the other keeps its earlier value, starting at 0.
     */
    private long externalCacheSize = 0;//外部缓存
    private long innerCacheSize = 0;//内部缓存
    /**
     * Text of the last measured size, reused in the toast after clearing.
     */
    private String theCache;
    /**
     * Size used for display and for the clear check; set to 0 after clearing, so a second tap
     * reports nothing to clean until the next measurement.
     */
    private long totalCache;
    //版本更新相关
    private String localVersion,serviceVersion;
    
    @Override
    public View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_wode, null);
        ll_wode_name = (LinearLayout) view.findViewById(R.id.ll_wode_name);
        ll_wode_shoucang = (LinearLayout) view.findViewById(R.id.ll_wode_shoucang);
        ll_wode_history = (LinearLayout) view.findViewById(R.id.ll_wode_history);
        ll_wode_dg_shoucang = (LinearLayout) view.findViewById(R.id.ll_wode_dg_shoucang);
        ll_wode_dg_history = (LinearLayout) view.findViewById(R.id.ll_wode_dg_history);
        ll_wode_huancun = (LinearLayout) view.findViewById(R.id.ll_wode_huancun);
        ll_wode_version = (LinearLayout) view.findViewById(R.id.ll_wode_version);
        ll_wode_aboutus = (LinearLayout) view.findViewById(R.id.ll_wode_aboutus);
        ll_wode_openTuisong = (LinearLayout) view.findViewById(R.id.ll_wode_openTuisong);
        ll_wode_shengliuliang = (LinearLayout) view.findViewById(R.id.ll_wode_shengliuliang);
        tv_wode_myname = (TextView) view.findViewById(R.id.tv_wode_myname);
        tv_wode_huancundata = (TextView) view.findViewById(R.id.tv_wode_huancundata);
        tv_wode_localversion = (TextView) view.findViewById(R.id.tv_wode_localversion);
        iv_wode_xiaoxikaiguan = (ImageView) view.findViewById(R.id.iv_wode_xiaoxikaiguan);
        iv_wode_shengliuliang = (ImageView) view.findViewById(R.id.iv_wode_shengliuliang);
        return view;
    }

    @Override
    public void initData() {
        // Read once per initData; also compared against the server version when the version row is
        // tapped.
        localVersion = spUtil.getString(getActivity(), "thelocalversion", "");
        tv_wode_localversion.setText("当前版本: " + localVersion);
        //消息推送初始化打开
        if(spUtil.getBoolean(getActivity(), "isTuisong", true)){
            // Push counts as on unless the stored flag says off.
            isTuisong = true;
            iv_wode_xiaoxikaiguan.setBackgroundResource(R.drawable.switch_open);
        }else {
            isTuisong = false;
            iv_wode_xiaoxikaiguan.setBackgroundResource(R.drawable.switch_off);
        }
        // This second switch counts as off unless the stored flag says on.
        if(spUtil.getBoolean(getActivity(), "isshengliuliang", false)){
            isShengll = true;
            iv_wode_shengliuliang.setBackgroundResource(R.drawable.switch_open);
        }else {
            isShengll = false;
            iv_wode_shengliuliang.setBackgroundResource(R.drawable.switch_off);
        }

        ll_wode_name.setOnClickListener(this);
        ll_wode_shoucang.setOnClickListener(this);
        ll_wode_history.setOnClickListener(this);
        ll_wode_dg_shoucang.setOnClickListener(this);
        ll_wode_dg_history.setOnClickListener(this);
        ll_wode_huancun.setOnClickListener(this);
        ll_wode_version.setOnClickListener(this);
        ll_wode_aboutus.setOnClickListener(this);
        ll_wode_openTuisong.setOnClickListener(this);
        // Every row is routed to onClick below, which tells them apart by id.
        ll_wode_shengliuliang.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reread on every resume, so coming back from the login or profile screen updates the
        // label.
        isdenglu = spUtil.getBoolean(getActivity(), "isdenglu", false);
        if (isdenglu){
            getthename = spUtil.getString(getActivity(), "theName", "");
            // A missing or empty name is replaced by the default and written back, so later reads
            // return that default.
            if (TextUtils.isEmpty(getthename)){
                getthename = "水果网用戶";
                spUtil.putString(getActivity(), "theName", "水果网用戶");
            }

            tv_wode_myname.setText("ID: " + getthename);
        }else {
            tv_wode_myname.setText("登录/注册");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            //检测sd卡是否存在
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Measures the external cache folder when storage is mounted, otherwise the
                // internal one below; a failed measurement prints the stack trace and leaves that
                // size at its previous value.
                try {
                    externalCacheSize = DataCleanManager.getFolderSize(getActivity().getExternalCacheDir());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                totalCache = externalCacheSize;
            } else {
                try {
                    innerCacheSize = DataCleanManager.getFolderSize(getActivity().getCacheDir());
                    System.out.println("有内部缓存innerCacheSize=" + innerCacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                totalCache = innerCacheSize;
            }
            // Converts the byte count chosen above into display text, which is also kept for the
            // clear toast.
            theCache = SizeConverter.FormetFileSize(totalCache);
            tv_wode_huancundata.setText(theCache);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.ll_wode_name:
                // Uses the login state from the last onResume.
                if (isdenglu){
                    intent = new Intent(getActivity(), personInfos.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R
                            .anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                }else {
                    intent = new Intent(getActivity(), loginActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R
                            .anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                }
                break;
            case R.id.ll_wode_shoucang:
                Intent myshoucang = new Intent(getActivity(), shoucangActivity.class);
                startActivity(myshoucang);
                getActivity().overridePendingTransition(R
                        .anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                break;
            case R.id.ll_wode_dg_shoucang:
                Intent myshoucang_dg = new Intent(getActivity(), shoucang_dg_Activity.class);
                startActivity(myshoucang_dg);
                getActivity().overridePendingTransition(R
                        .anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                break;
            case R.id.ll_wode_history:
                Intent myyuedu = new Intent(getActivity(), yuedu_history_activity.class);
                startActivity(myyuedu);
                getActivity().overridePendingTransition(R
                        .anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                break;
            case R.id.ll_wode_dg_history:
                Intent myyuedu_dg = new Intent(getActivity(), yuedu_history_dg_activity.class);
                startActivity(myyuedu_dg);
                getActivity().overridePendingTransition(R
                        .anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                break;
            case R.id.ll_wode_huancun:
                // Clears only if the last measurement found something, and each folder only if its
                // own stored size is above 0. For example, with storage mounted and 2048 bytes
                // measured externally, only the external cache is cleaned while innerCacheSize is
                // still 0. The label and totalCache are reset without measuring again, and the
                // toast reports the size text measured before.
                if(totalCache > 0) {
                    if (externalCacheSize > 0) {
                        DataCleanManager.cleanExternalCache(getActivity());
                    }
                    if (innerCacheSize > 0) {
                        DataCleanManager.cleanInternalCache(getActivity());
                    }
                    tv_wode_huancundata.setText("0.00B");
                    totalCache = 0;
                    MyToast.showToast(getActivity(), "已清理" + theCache + "缓存", Toast.LENGTH_LONG);
                } else
                    MyToast.showToast(getActivity(), "当前没有可清理的缓存", Toast.LENGTH_LONG);
                break;
            case R.id.ll_wode_openTuisong:
                // The JPush SDK is stopped or resumed, and the flag, stored value and switch image
                // change together so initData restores the same state next time.
                if(isTuisong){
                    JPushInterface.stopPush(getActivity());
                    isTuisong = false;
                    spUtil.putBoolean(getActivity(), "isTuisong", false);
                    iv_wode_xiaoxikaiguan.setBackgroundResource(R.drawable.switch_off);
                }else {
                    JPushInterface.resumePush(getActivity());
                    isTuisong = true;
                    spUtil.putBoolean(getActivity(), "isTuisong", true);
                    iv_wode_xiaoxikaiguan.setBackgroundResource(R.drawable.switch_open);
                }
                break;
            case R.id.ll_wode_shengliuliang:
                // Only the stored flag and the image change here; no other action is taken in this
                // file.
                if(isShengll){
                    isShengll = false;
                    spUtil.putBoolean(getActivity(), "isshengliuliang", false);
                    iv_wode_shengliuliang.setBackgroundResource(R.drawable.switch_off);
                }else {
                    isShengll = true;
                    spUtil.putBoolean(getActivity(), "isshengliuliang", true);
                    iv_wode_shengliuliang.setBackgroundResource(R.drawable.switch_open);
                }
                break;
            case R.id.ll_wode_version:
                // The server version is read from stored values, not fetched here; equal strings
                // mean no update, anything else starts updateManager's check.
                serviceVersion = spUtil.getString(getActivity(), "serviceAppversion", "");
                if(localVersion.equals(serviceVersion))
                    MyToast.showToast(getActivity(), "当前为最新版本,无需更新", Toast.LENGTH_LONG);
                else {
                    updateManager mUpdateManager = new updateManager(getActivity());
                    mUpdateManager.checkUpdateInfo();
                }
                break;
            case R.id.ll_wode_aboutus:
                Intent myintent = new Intent(getActivity(), acticity_guanyuwm.class);
                startActivity(myintent);
                getActivity().overridePendingTransition(R
                        .anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                break;
        }
    }

}
