/*
 * Shows a swipeable set of topic images, one fragment per image, with a "current/total" counter
 * above them. The image addresses arrive as one intent string joined by "|", and the tapped
 * image's position arrives as a 1-based clickIndex. initData splits the string, builds a fragment
 * for each piece, hands them to TopicsPagerAdapter and jumps the ViewPager to the tapped page.
 * onPageSelected keeps the counter text in step as the user swipes. initViews must run before
 * initData, because initData writes to both views.
 */
package com.brimeno.fruit_net.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.brimeno.fruit_net.R;
import com.brimeno.fruit_net.adapter.TopicsPagerAdapter;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.topicimageFragment;

import java.util.ArrayList;
import java.util.List;

public class topicImagesActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private String theimagesurl;
    private ViewPager vp_topicImages;
    private TextView tv_topicimages;
    private String thepage;
    private String[] splits;
    private int clickIndex;
    private List<Fragment> mFragments;
    private TopicsPagerAdapter mViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_images);
        initViews();
        initData();


    }

    @Override
    public void onBackPressed() {
        finish();
        // The transition is applied right after finish, so these two animations replace the
        // default closing one.
        overridePendingTransition(R.anim.enteranim_splash, R.anim.exitanim_splash);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {
        theimagesurl = getIntent().getStringExtra("image");
        clickIndex = getIntent().getIntExtra("clickIndex", 0);
        // The pipe is escaped because split takes a regex, where a bare | would split between
        // every character; "a|b|c" gives three pieces and so three pages.
        splits = theimagesurl.split("\\|");//一定要带分隔线
        mFragments = new ArrayList<>();

        for (int i = 0; i < splits.length; i++) {
            mFragments.add(topicimageFragment.newInstance(splits[i]));//添加fragment
        }

        //viewpager
        mViewPagerAdapter = new TopicsPagerAdapter(getSupportFragmentManager(), mFragments);
        //vp和fragment
        vp_topicImages.setAdapter(mViewPagerAdapter);
        //预加载数设置
        vp_topicImages.setOffscreenPageLimit(5);
        //viewpager的滑动监听
        vp_topicImages.addOnPageChangeListener(this);
        //初始化页面
        String startPage = clickIndex + "/" + splits.length;
        tv_topicimages.setText(startPage);

        // clickIndex is 1-based while ViewPager positions start at 0, so clickIndex 3 opens
        // position 2, which matches the "3/…" label set just above.
        vp_topicImages.setCurrentItem(clickIndex - 1);

    }

    private void initViews() {
        vp_topicImages = (ViewPager) findViewById(R.id.vp_topicImages);
        tv_topicimages = (TextView) findViewById(R.id.tv_topicimages);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Turns the 0-based position back into the 1-based counter, so position 0 with 4 images
        // shows "1/4".
        thepage = (position + 1) + "/" + splits.length;
        tv_topicimages.setText(thepage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
