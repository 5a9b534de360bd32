/*
 * Checks the five home pager pages after the feed. They are a ranking page whose random page
 * number is clamped to the last one, a shop page with a priced header and two icon strips, and
 * three catalog feeds with a featured item. A last test shows the offline notice of a catalog
 * page. featuredTitle reads a page's header title, and tapStrip clicks an icon strip item and
 * returns the next activity started by the home activity. Each tap must be checked before the
 * next, or the intents would be read out of turn.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimeno.fruit_net.activity.BoutiqueShoppingActivity;
import com.brimeno.fruit_net.activity.HomeActivity;
import com.brimeno.fruit_net.activity.Topic_activity;
import com.brimeno.fruit_net.fragment.BoutiqueShoppingFragment;
import com.brimeno.fruit_net.fragment.paihangFragment;
import com.brimeno.fruit_net.fragment.shanshiFragment;
import com.brimeno.fruit_net.fragment.yixueFragment;
import com.brimeno.fruit_net.fragment.yundongFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/** The home pager's other five pages. */
public class HomePagesTest extends AppTest {
    /** All news by hits: ten pages of six, the last holding 1055 alone. */
    static final List<Integer> TOPLIST = Stream.concat(Stream.of(1016, 1012, 1007, 1010, 1015, 1018, 1011, 1005, 1006, 1020,
            1019, 1002, 1017, 1013, 1004, 1026, 1021, 1001, 1024, 1009, 1025, 1022, 1014, 1003, 1023, 1008),
            IntStream.rangeClosed(1027, 1055).boxed()).collect(Collectors.toList());

    /**
     * The header title that both knowledge pages, yundongFragment and shanshiFragment, must show.
     */
    static final String TITLE_1023 = "水果清洗的几个误区";

    /**
     * Reads the header title text from the fragment's own view, so the fragment must already have
     * created its view.
     */
    private static String featuredTitle(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.tv_yundonghead_title)).getText().toString();
    }

    /** Taps item i of the page's horizontal icon strip and returns the screen it starts. */
    private static Intent tapStrip(HomeActivity home, Fragment page, int stripId, int i) {
        // The strip is looked up inside the page's view, because several pages use the same strip
        // ID.
        RecyclerView strip = page.getView().findViewById(stripId);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so i
        // must be an icon already on screen.
        strip.findViewHolderForAdapterPosition(i).itemView.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void rankingShopAndCatalogPagesLoadWithTheirHeaders() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // 排行: a random page 0..44 of the ranking, six per page; one past the last shows the last
        paihangFragment ranking = Ui.fragment(home, paihangFragment.class);
        // Page 0 counts as page 1 and anything above 10 as page 10. For example, page 0 gives from
        // = 0 and six IDs, while page 44 gives from = 6 × 9 = 54 and subList(54, 55), which is
        // just 1055.
        int from = 6 * (Math.min(Math.max(ranking.page, 1), 10) - 1);
        List<Integer> expected = TOPLIST.subList(from, Math.min(from + 6, TOPLIST.size()));
        assertEquals(expected, Ui.waitForRows("the ranking", ranking.listView, expected.size()));
        // After the replaced draw and a refresh, the list must hold only 1055, the same single row
        // as the clamped page 10 above.
        ranking.random = Ui.drawingTheLast();
        Ui.pullToRefresh(ranking.listView);
        Ui.waitUntil("page 44", () -> Ui.ids(Ui.rows(ranking.listView)).equals(Arrays.asList(1055)));

        // 最新发布: the newest shop items of catalog 1; the first is featured above the two strips
        BoutiqueShoppingFragment shop = Ui.fragment(home, BoutiqueShoppingFragment.class);
        // Seven rows come back: the first item supplies the header, and the rest follow as rows.
        assertEquals(Arrays.asList(2005, 2016, 2001, 2002, 2011, 2013, 2015),
                Ui.waitForRows("the shop page", shop.listView, 7));
        // The featured header shows the first item's price.
        assertEquals("¥32.50", ((TextView) shop.getView().findViewById(R.id.tv_timet)).getText().toString());
        // a tap on the header row outside its buttons opens nothing
        shadowOf(shop.listView).performItemClick(0);
        // null means the header click started no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());
        Intent grapes = tapStrip(home, shop, R.id.id_recyclerview_horizontal, 2);
        assertEquals(BoutiqueShoppingActivity.class.getName(), grapes.getComponent().getClassName());
        // A strip icon opens BoutiqueShoppingActivity with its catalog number in "ThecatalogName"
        // and its caption in "showTitleName". Icon 2 of the first strip is catalog 7.
        assertEquals(7, grapes.getIntExtra("ThecatalogName", 0));
        assertEquals("葡萄", grapes.getStringExtra("showTitleName"));
        // The second strip's first icon carries catalog 5.
        assertEquals(5, tapStrip(home, shop, R.id.id_recyclerview_horizontal_too, 0).getIntExtra("ThecatalogName", 0));

        // the three catalog feeds: featured first item, the rest as rows, icons open the catalog
        yixueFragment fruitNews = Ui.fragment(home, yixueFragment.class);
        assertEquals(Arrays.asList(1011, 1010, 1012, 1017, 1013, 1014, 1004, 1001, 1007),
                Ui.waitForRows("水果动态", fruitNews.listView, 9));
        // On catalog feeds the strip opens Topic_activity instead; icon 1 here is catalog 10.
        Intent apples = tapStrip(home, fruitNews, R.id.id_recyclerview_horizontal, 1);
        assertEquals(Topic_activity.class.getName(), apples.getComponent().getClassName());
        assertEquals(10, apples.getIntExtra("ThecatalogName", 0));
        assertEquals("苹果", apples.getStringExtra("showTitleName"));

        yundongFragment knowledge = Ui.fragment(home, yundongFragment.class);
        assertEquals(Arrays.asList(1024, 1020, 1025, 1021, 1026, 1019, 1022),
                Ui.waitForRows("产品知识", knowledge.listView, 7));
        shanshiFragment family = Ui.fragment(home, shanshiFragment.class);
        assertEquals(Arrays.asList(1024, 1025, 1026), Ui.waitForRows("家庭知识", family.listView, 3));
        assertEquals(TITLE_1023, featuredTitle(knowledge));
        assertEquals(TITLE_1023, featuredTitle(family));
        // The family page's first strip icon carries catalog 35.
        assertEquals(35, tapStrip(home, family, R.id.id_recyclerview_horizontal, 0).getIntExtra("ThecatalogName", 0));
    }

    @Test
    public void catalogPagesSayWhenOfflineUntilALoadSucceeds() {
        // Network goes off before the activity is built, so the page's first load fails and the
        // notice must be visible.
        Ui.offline();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        yundongFragment knowledge = Ui.fragment(home, yundongFragment.class);
        View notice = knowledge.getView().findViewById(R.id.tv_nonetwork);
        assertEquals(View.VISIBLE, notice.getVisibility());

        Ui.online();
        // After going online, a pull-to-refresh that brings the seven rows must also hide the
        // notice, setting it to GONE rather than merely leaving it.
        Ui.pullToRefresh(knowledge.listView);
        Ui.waitForRows("产品知识", knowledge.listView, 7);
        assertEquals(View.GONE, notice.getVisibility());
    }
}
