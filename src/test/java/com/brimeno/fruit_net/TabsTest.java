/*
 * Checks the two other bottom tabs. 专题 has two fruit lists, a row click that opens the item detail
 * and a search bar that opens the shop search. 排行 has 35 tabs whose titles must equal
 * R.array.ph_titles; its first page loads ATopic, and selecting tab 15 loads QTopic. titles reads
 * a TabLayout's tab texts in order.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity;
import com.brimeno.fruit_net.activity.HomeActivity;
import com.brimeno.fruit_net.activity.Search_DG_activity;
import com.brimeno.fruit_net.fragment.fruitguideFragment.hotFruitsFragment;
import com.brimeno.fruit_net.fragment.fruitguideFragment.recommendedfruitFragment;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.ATopic;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.QTopic;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 专题 tab and the 排行 tab. */
public class TabsTest extends AppTest {

    private static List<String> titles(TabLayout tabs) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(tabs.getTabAt(i).getText().toString());
        }
        return out;
    }

    @Test
    public void zhuantiTabListsHotAndRecommendedFruitsThatOpenShopItems() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The bottom button is clicked first, so the 专题 page and its tab layout are the ones on
        // screen.
        home.findViewById(R.id.rb_home_zhuanti).performClick();
        assertEquals(Arrays.asList("热门水果", "推荐水果"), titles(home.findViewById(R.id.id_moretopics_tablayout)));

        hotFruitsFragment hot = Ui.fragment(home, hotFruitsFragment.class);
        assertEquals(Arrays.asList(2005, 2004, 2014, 2006, 2015, 2020, 2011, 2002, 2016, 2007),
                Ui.waitForRows("hot fruits", hot.listView, 10));
        // Row 2 of the hot list is 2014, which must be passed as "newsID".
        shadowOf(hot.listView).performItemClick(2);
        Intent item = shadowOf(home).getNextStartedActivity();
        assertEquals(Boutique_newsdetai_Activity.class.getName(), item.getComponent().getClassName());
        assertEquals(2014, item.getIntExtra("newsID", 0));

        recommendedfruitFragment recommended = Ui.fragment(home, recommendedfruitFragment.class);
        assertEquals(Arrays.asList(2018, 2001, 2013, 2015, 2003, 2010),
                Ui.waitForRows("recommended fruits", recommended.listView, 6));

        home.findViewById(R.id.rl_shouye_thesearch).performClick();
        assertEquals(Search_DG_activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rankingTabHas35TitledPagesThatLoad() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_paihang).performClick();
        TabLayout tabs = home.findViewById(R.id.id_moretopics_tablayout_too);
        List<String> titles = titles(tabs);
        // Comparing with the resource array pins the exact order. The size and first title then
        // fix the array itself to 35 entries starting with 水果动态.
        assertEquals(Arrays.asList(home.getResources().getStringArray(R.array.ph_titles)), titles);
        assertEquals(35, titles.size());
        assertEquals("水果动态", titles.get(0));

        ATopic first = Ui.fragment(home, ATopic.class);
        assertEquals(Arrays.asList(1016, 1012, 1007, 1010, 1015, 1011, 1005, 1006, 1002, 1017),
                Ui.waitForRows("the first ranking", first.listView, 10));

        // 葡萄, catalog 17
        tabs.getTabAt(15).select();
        // Index 15 is the sixteenth tab, titled 葡萄, and its ranking holds the single news 1037.
        assertEquals("葡萄", titles.get(15));
        assertEquals(Arrays.asList(1037), Ui.waitForRows("the 葡萄 ranking", Ui.fragment(home, QTopic.class).listView, 1));
    }
}
