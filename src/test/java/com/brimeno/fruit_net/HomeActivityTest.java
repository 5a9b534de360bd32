/*
 * Builds the home activity and checks its layout in one pass. It checks the labels of the bottom
 * radio group and the titles of the home TabLayout, both in order rather than only by count. It
 * also checks that a click on a bottom button moves the home ViewPager to the page with the same
 * index.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brimeno.fruit_net.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app opens on four bottom tabs, the home tab showing its six page titles. */
@RunWith(AppTestRunner.class)
public class HomeActivityTest {

    @Test
    public void opensOnFourTabsAndSixHomePages() {
        // setup() takes the activity through create, start and resume, so the radio group, the tab
        // layout and the pager already exist when they are looked up.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RadioGroup tabs = home.findViewById(R.id.rg_home_tabs);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "专题", "排行", "我的"), labels);

        TabLayout pages = home.findViewById(R.id.id_tablayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pages.getTabCount(); i++) {
            titles.add(pages.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "排行", "最新发布", "水果动态", "产品知识", "家庭知识"), titles);

        ViewPager pager = home.findViewById(R.id.home_viewpager);
        // Clicking button 3 and then button 1 shows that the button index maps straight to the
        // pager page, moving both forward and back.
        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
