/*
 * Hosts a single shopping-guide fragment inside a NoScrollViewpager, with a back button and the
 * back key both closing the screen with a right-to-left slide.
 */
package com.brimeno.fruit_net.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.adapter.MyhomepageAdapter;
import com.brimeno.fruit_net.fragment.shopping_guide_Fragment;
import com.brimeno.fruit_net.ui.NoScrollViewpager;
import com.brimeno.fruit_net.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物指南
 */

public class Shopping_guideActivity extends AppCompatActivity implements View.OnClickListener {

    private MyhomepageAdapter homeviewAdapter;
    private List<Fragment> mFragments;
    public NoScrollViewpager noScroll_viewpager;
    private ImageButton back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_guide_activity);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorAccent), false);
        initViews();
        initData();
    }

    @Override
    public void onBackPressed() {
        finish();
        // The same finish and animation as the back button in onClick.
        overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
    }

    private void initData() {
        //本页面只放置1个fragment
        mFragments = new ArrayList<Fragment>();
        mFragments.add(new shopping_guide_Fragment());
        homeviewAdapter = new MyhomepageAdapter(getSupportFragmentManager(), mFragments);
        // The adapter serves the one fragment in mFragments from the support fragment manager.
        noScroll_viewpager.setAdapter(homeviewAdapter);//给NoScrollViewpager设置适配器
        noScroll_viewpager.setOffscreenPageLimit(1);//设置缓存的页面数量
        // Item 0 is the only page; false skips the scroll animation.
        noScroll_viewpager.setCurrentItem(0, false);//设置当前item，不平滑滑动
    }

    private void initViews() {
        noScroll_viewpager = (NoScrollViewpager) findViewById(R.id.noScroll_viewpager);
        //绑定点击事件
        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                // Matches onBackPressed so both exits animate the same way.
                overridePendingTransition(R.anim.enteranim_right_to_left, R.anim.exitanim_right_to_left);
                break;
        }
    }
}
