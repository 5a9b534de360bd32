/*
 * Hosts one flower-nursery fragment in a ViewPager under a title bar reading "花卉苗圃". The back
 * button and the system back key both finish the screen with the same right-to-left transition.
 */
package com.brimeno.fruit_net.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.adapter.MyhomepageAdapter;
import com.brimeno.fruit_net.fragment.flower_nursery_Fragment;
import com.brimeno.fruit_net.ui.NoScrollViewpager;
import com.brimeno.fruit_net.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class Flower_nurseryActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_fenleiName;
    private MyhomepageAdapter homeviewAdapter;
    private List<Fragment> mFragments;
    public NoScrollViewpager noScroll_viewpager;
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_guide_activity);

        //配置沉浸式状态栏
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorAccent), false);

        // initViews must run first because initData sets the adapter on the pager it finds.
        initViews();
        initData();


    }

    @Override
    public void onBackPressed() {
        Flower_nurseryActivity.this.finish();
        overridePendingTransition(R.anim.enteranim_right_to_left,R.anim.exitanim_right_to_left);
    }

    private void initData() {
        mFragments = new ArrayList<>();
        // The only page, so the pager shows this fragment alone.
        mFragments.add(new flower_nursery_Fragment());

        //页面适配器
        homeviewAdapter = new MyhomepageAdapter(getSupportFragmentManager(), mFragments);
        noScroll_viewpager.setAdapter(homeviewAdapter);
        // Keeps one page on each side of the current one alive; with a single fragment nothing
        // more is held.
        noScroll_viewpager.setOffscreenPageLimit(1);
        // Selects the first page without a scroll animation.
        noScroll_viewpager.setCurrentItem(0,false);
    }

    private void initViews() {
        noScroll_viewpager = (NoScrollViewpager) findViewById(R.id.noScroll_viewpager);
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
        tv_fenleiName = (TextView) findViewById(R.id.tv_fenleiName);
        tv_fenleiName.setOnClickListener(this);

        tv_fenleiName.setText("花卉苗圃");
    }

    @Override
    public void onClick(View v) {
        // Only the back button's id leads to an action; other ids fall through to the empty
        // default.
        switch (v.getId()) {
            case R.id.back:
                Flower_nurseryActivity.this.finish();
                overridePendingTransition(R.anim.enteranim_right_to_left,R.anim.exitanim_right_to_left);
                break;

            default:
                break;
        }
    }

}
