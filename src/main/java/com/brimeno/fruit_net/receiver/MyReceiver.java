/*
 * Handles the push library's notification-opened broadcast by reading article data from the push's
 * JSON extra and opening an article detail screen for it. Broadcasts with any other action do
 * nothing. parseBundle writes the article fields, and onReceive reads newstype to pick the screen.
 * It passes the other six fields on as intent extras and first sets a boolean preference.
 */
package com.brimeno.fruit_net.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity;
import com.brimeno.fruit_net.activity.NewsDetalActivity;
import com.brimeno.fruit_net.utils.spUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article fields are filled by parseBundle and read right after in onReceive; a key missing from
 * the push keeps the value the field already had.
 */
public class MyReceiver extends BroadcastReceiver {

    /**
     * Parsed from a string in the push JSON and stays 0 until a push supplies it.
     */
    private int newsID;//文章id
    private String newsTitle;//文章标题
    private String newsCatalogname;//文章栏目
    private String newsTime;//文章时间
    private String newsimageurl;//文章图片
    private String newshits;//文章热度
    /**
     * Only 1 and 2 open a screen; any other value, including the default 0, opens nothing.
     */
    private int newstype;


    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // Only a tap on the notification leads anywhere; every other push action is ignored.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            parseBundle(bundle);
            if (newstype==1){
                Intent myintent = new Intent(context, NewsDetalActivity.class);
                // Sets the tuisongxiaoxi preference to true through spUtil before the detail
                // screen starts.
                spUtil.putBoolean(context, "tuisongxiaoxi", true);
                myintent.putExtra("newsID",newsID);
                myintent.putExtra("newsTitle",newsTitle);
                myintent.putExtra("newsCatalogname",newsCatalogname);
                myintent.putExtra("newsTime",newsTime);
                myintent.putExtra("newsimageurl",newsimageurl);
                myintent.putExtra("newshits",newshits);
                // Needed because a receiver's context is not an Activity, and starting an activity
                // from it without a new task fails.
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myintent);
            }else if (newstype==2){
                Intent myintent = new Intent(context, Boutique_newsdetai_Activity.class);
                spUtil.putBoolean(context, "tuisongxiaoxi", true);
                myintent.putExtra("newsID",newsID);
                myintent.putExtra("newsTitle",newsTitle);
                myintent.putExtra("newsCatalogname",newsCatalogname);
                myintent.putExtra("newsTime",newsTime);
                myintent.putExtra("newsimageurl",newsimageurl);
                myintent.putExtra("newshits",newshits);
                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(myintent);
            }
        }
    }

    // 从推送附加字段中读取文章信息
    private void parseBundle(Bundle bundle) {
        // Walks every key in the bundle but acts only on the push library's extra-JSON key.
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string is skipped, so the fields keep their previous values.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    continue;
                }
                // A malformed extra, or an id or type that is not a whole number, ends parsing;
                // fields read before the error keep their new values.
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // Goes through every key in the JSON; keys other than the seven listed are
                    // ignored.
                    Iterator<String> it = json.keys();
                    while (it.hasNext()) {
                        String myKey = it.next();

                        if (myKey.equals("newsID")) {
                            // optString turns a number or a string into text before parsing, so
                            // both 17 and "17" give 17, while "abc" throws and ends parsing.
                            newsID = Integer.parseInt(json.optString(myKey));
                        } else if (myKey.equals("newsTitle")) {
                            newsTitle = json.optString(myKey);
                        } else if (myKey.equals("newsCatalogname")) {
                            newsCatalogname = json.optString(myKey);
                        }else if (myKey.equals("newsTime")){
                            newsTime = json.optString(myKey);
                        }else if (myKey.equals("newsimageurl")){
                            newsimageurl = json.optString(myKey);
                        }else if (myKey.equals("newshits")){
                            newshits = json.optString(myKey);
                        }else if (myKey.equals("newstype")){
                            // For example, {"newsID":"17","newstype":"2"} sets newsID to 17 and
                            // newstype to 2, so onReceive opens Boutique_newsdetai_Activity.
                            newstype = Integer.parseInt(json.optString(myKey));
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                }
            }
        }
    }



}
