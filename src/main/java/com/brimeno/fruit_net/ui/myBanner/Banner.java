/*
 * A full-size CarouselPager with a translucent strip at the bottom for the title and description;
 * BannerAdapter supplies each page's image and the strip's text. setBannerAdapter must be called
 * first: it installs a PagerAdapter that reads mDatas live, and showTips, notifiDataHasChanged and
 * the auto-scroll all rely on it. goScroll starts a self-reposting Runnable that advances one page
 * every SCROLL_DELAY, and pauseScroll removes it. Every page change, scrolled or not, refreshes
 * the strip through showTips.
 */
package com.brimeno.fruit_net.ui.myBanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimeno.fruit_net.ui.CarouselPager;

/**
 * 功能：首页广告条。图片和标题由 BannerAdapter 提供，goScroll 后每 3 秒自动翻到下一张，
 * pauseScroll 停止。
 */
public class Banner extends FrameLayout {
    private static final long SCROLL_DELAY = 3000;

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private CarouselPager mPager;
    private TextView tv_title;
    private TextView tv_describe;
    private BannerAdapter mBannerAdapter;
    private OnBannerItemClickListener mListener;
    /**
     * Guards goScroll so that repeated calls don't post a second loop, which would turn the pages
     * twice as often.
     */
    private boolean isScrolling;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // Wraps back to the first page: with 3 pages, page 2 goes to (2 + 1) % 3 = 0. With no
            // adapter or no pages nothing moves, but the Runnable still reposts itself.
            int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
            if (count > 0) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % count);
            }
            // Reposts on every run, so the loop continues until pauseScroll removes it.
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new CarouselPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout tips = new LinearLayout(context);
        tips.setOrientation(LinearLayout.VERTICAL);
        tips.setBackgroundColor(0x88000000);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        tips.setPadding(padding, padding, padding, padding);
        tv_title = new TextView(context);
        tv_title.setTextColor(0xffffffff);
        tv_title.setTextSize(16);
        tv_title.setSingleLine();
        tv_describe = new TextView(context);
        tv_describe.setTextColor(0xffdddddd);
        tv_describe.setTextSize(12);
        tv_describe.setSingleLine();
        tips.addView(tv_title);
        tips.addView(tv_describe);
        addView(tips, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTips(position);
            }
        });
    }

    public void setBannerAdapter(BannerAdapter adapter) {
        mBannerAdapter = adapter;
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The list is read on each call, so changes to mDatas appear after
                // notifiDataHasChanged.
                return mBannerAdapter.mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mBannerAdapter.setImageViewSource(imageView, position);
                // The click reports the page position captured when that page was built.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // 数据变化后重建所有页面
                return POSITION_NONE;
            }
        });
        // Fills the strip for the first page without waiting for a page change.
        showTips(0);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    public void notifiDataHasChanged() {
        // Throws if setBannerAdapter hasn't run, because getAdapter is then null.
        mPager.getAdapter().notifyDataSetChanged();
        showTips(mPager.getCurrentItem());
    }

    public void goScroll() {
        if (!isScrolling) {
            isScrolling = true;
            postDelayed(nextPage, SCROLL_DELAY);
        }
    }

    public void pauseScroll() {
        isScrolling = false;
        removeCallbacks(nextPage);
    }

    private void showTips(int position) {
        // Skips positions past the data, such as 0 with an empty list, so the strip keeps its old
        // text.
        if (position < mBannerAdapter.mDatas.size()) {
            mBannerAdapter.selectTips(tv_title, tv_describe, position);
        }
    }
}
