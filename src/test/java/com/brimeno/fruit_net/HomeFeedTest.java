/*
 * Runs the home feed fragment against StubServer, which the feed test also stops and restarts
 * itself. It covers the first page and banner, a banner click, a load-more that fails offline and
 * one that fails with the server stopped, paging to the end, pull-to-refresh, and an offline
 * restart from the cache. It then covers the four shortcut buttons and the lists of the screens
 * they open. Every load is awaited with Ui.waitUntil before the next step. The order matters:
 * later steps read the page counter and the cache that earlier loads left behind.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brimeno.fruit_net.activity.Flower_nurseryActivity;
import com.brimeno.fruit_net.activity.Fresh_fruitActivity;
import com.brimeno.fruit_net.activity.HomeActivity;
import com.brimeno.fruit_net.activity.NewsDetalActivity;
import com.brimeno.fruit_net.activity.Shopping_guideActivity;
import com.brimeno.fruit_net.fragment.flower_nursery_Fragment;
import com.brimeno.fruit_net.fragment.fresh_fruit_Fragment;
import com.brimeno.fruit_net.fragment.shopping_guide_Fragment;
import com.brimeno.fruit_net.fragment.shouyeFragment;
import com.brimeno.fruit_net.ui.myBanner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import stubserver.StubServer;

/** The home feed and its four shortcuts. */
public class HomeFeedTest extends AppTest {
    /**
     * The first eight entries of NEWLIST, the rows the feed must show after a fresh load or a
     * refresh.
     */
    static final List<Integer> PAGE1 = Arrays.asList(1023, 1005, 1024, 1011, 1010, 1020, 1012, 1017);
    /** All news, newest first: seven pages of eight. */
    static final List<Integer> NEWLIST = Stream.concat(Stream.of(1023, 1005, 1024, 1011, 1010, 1020, 1012, 1017, 1013, 1025,
            1021, 1014, 1004, 1026, 1019, 1001, 1022, 1007, 1002, 1015, 1009, 1003, 1008, 1006, 1018, 1016, 1055),
            IntStream.rangeClosed(1027, 1054).boxed()).collect(Collectors.toList());
    /**
     * NEWLIST's ninth to sixteenth entries, the rows that the first successful load-more must
     * append after PAGE1.
     */
    static final List<Integer> PAGE2 = Arrays.asList(1013, 1025, 1021, 1014, 1004, 1026, 1019, 1001);

    /**
     * Returns only once the feed's list holds exactly eight rows and lunboitems exactly six
     * entries, so every test starts from a complete first page and a full banner.
     */
    static shouyeFragment openFeed(HomeActivity home) {
        shouyeFragment feed = Ui.fragment(home, shouyeFragment.class);
        // The null test comes before the size test because both read the same call, and it is null
        // until the list has rows to report.
        Ui.waitUntil("the home list and banner", () -> Ui.rows(feed.listView) != null && Ui.rows(feed.listView).size() == 8
                && feed.lunboitems.size() == 6);
        return feed;
    }

    @Test
    public void feedShowsBannerAndNewsRefreshesLoadsMoreAndFallsBackToCache() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shouyeFragment feed = openFeed(home);
        assertEquals(PAGE1, Ui.ids(Ui.rows(feed.listView)));
        assertEquals(Arrays.asList(1005, 1024, 1013, 1004, 1001, 1009), Ui.ids(feed.lunboitems));

        // the banner page on screen opens its article
        ViewPager pager = (ViewPager) ((Banner) home.findViewById(R.id.id_banner)).getChildAt(0);
        // The banner pager keeps neighbouring pages as children too; the child whose left edge
        // equals the pager's horizontal scroll offset is the one actually on screen.
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        shown.performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetalActivity.class.getName(), article.getComponent().getClassName());
        // The started article must be the banner item at the pager's current index, passed as the
        // int extra "newsID"; the default 0 never matches a real ID.
        assertEquals((int) feed.lunboitems.get(pager.getCurrentItem()).ID, article.getIntExtra("newsID", 0));

        // a load-more offline, or one the server does not answer, leaves page 2 for the next one
        Ui.offline();
        Ui.scrollToEnd(feed.listView);
        Ui.waitUntil("the offline load-more", () -> ShadowToast.showedToast("当前无网络连接,请稍后再试~!"));
        Ui.online();
        StubServer.stop();
        // Going back to the top before each scroll to the end makes every round of the wait a new
        // reach-the-end, so rounds repeat until the failure toast has shown.
        Ui.waitUntil("the failed load-more", () -> {
            Ui.scrollToTop(feed.listView);
            Ui.scrollToEnd(feed.listView);
            return ShadowToast.showedToast("请求服务器失败,请稍后再试~!");
        });
        StubServer.start();
        // Back at the top with the server running again, so the next scroll to the end counts as a
        // fresh load-more.
        Ui.scrollToTop(feed.listView);

        // scrolling to the end loads page 2 after page 1
        Ui.scrollToEnd(feed.listView);
        // Sixteen rows means exactly one page was appended.
        Ui.waitUntil("page 2", () -> Ui.rows(feed.listView).size() == 16);
        List<Integer> both = new ArrayList<>(PAGE1);
        both.addAll(PAGE2);
        assertEquals(both, Ui.ids(Ui.rows(feed.listView)));

        // the last page comes without repeats, and then there is no more
        Ui.waitUntil("the last page", () -> {
            // Each round scrolls to the end and so asks for one more page; the loop ends once page
            // passes pageCount. With 55 news in pages of eight there are seven pages, so page
            // stops at 8.
            Ui.scrollToEnd(feed.listView);
            return feed.page > feed.pageCount;
        });
        // NEWLIST is 27 listed IDs followed by 1027 to 1054, 55 in all. Equality proves every page
        // arrived once, in order and without repeats, and that the seventh page held only seven
        // rows.
        assertEquals(NEWLIST, Ui.ids(Ui.rows(feed.listView)));
        assertEquals(8, feed.page);

        // pulling down starts again from page 1
        Ui.pullToRefresh(feed.listView);
        // The refresh must replace all 55 rows with the first eight, not append to them.
        Ui.waitUntil("the refresh", () -> Ui.rows(feed.listView).size() == 8);
        assertEquals(PAGE1, Ui.ids(Ui.rows(feed.listView)));

        // offline, the next start shows the cached first page and says so
        Ui.offline();
        // A second activity built while offline must take its first page from what the refresh
        // just loaded, and must still show the no-network toast.
        HomeActivity offline = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shouyeFragment cached = Ui.fragment(offline, shouyeFragment.class);
        Ui.waitUntil("the cached list", () -> Ui.rows(cached.listView) != null);
        assertEquals(PAGE1, Ui.ids(Ui.rows(cached.listView)));
        assertTrue(ShadowToast.showedToast("当前无网络连接,请稍后再试~!"));
    }

    @Test
    public void shortcutsOpenTheGuideFruitAndFlowerScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openFeed(home);
        // Shortcuts and screens are paired by index; the fourth shortcut, dg_jg_gd, starts nothing
        // and only shows a toast.
        int[] shortcuts = {R.id.dg_jg_ph, R.id.dg_jg_sg, R.id.dg_jg_xh};
        Class<?>[] screens = {Shopping_guideActivity.class, Fresh_fruitActivity.class, Flower_nurseryActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            home.findViewById(shortcuts[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.dg_jg_gd).performClick();
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());

        // the guide lists the recommended shop items
        Shopping_guideActivity guide = Robolectric.buildActivity(Shopping_guideActivity.class).setup().get();
        shopping_guide_Fragment list = Ui.fragment(guide, shopping_guide_Fragment.class);
        // The guide's six rows are the same IDs, in the same order, as the recommended fruits of
        // the 专题 tab.
        assertEquals(Arrays.asList(2018, 2001, 2013, 2015, 2003, 2010), Ui.waitForRows("the guide list", list.listView, 6));

        // 鲜果 and 花卉 ask a random page 0..44; one past the last shows the last
        fresh_fruit_Fragment fruit = Ui.fragment(Robolectric.buildActivity(Fresh_fruitActivity.class).setup().get(),
                fresh_fruit_Fragment.class);
        Ui.waitForRows("the fruit list", fruit.listView, 1);
        // The fragment's random field is replaced before the refresh. The wait below expects
        // exactly 2048, 2049 and 2050 from that refresh.
        fruit.random = Ui.drawingTheLast();
        Ui.pullToRefresh(fruit.listView);
        Ui.waitUntil("page 44", () -> Ui.ids(Ui.rows(fruit.listView)).equals(Arrays.asList(2048, 2049, 2050)));
        flower_nursery_Fragment flowers = Ui.fragment(Robolectric.buildActivity(Flower_nurseryActivity.class).setup().get(),
                flower_nursery_Fragment.class);
        assertEquals(Arrays.asList(2020, 2019, 2017, 2018), Ui.waitForRows("the flower list", flowers.listView, 4));

        // offline, 鲜果 shows its own last list from the cache, not the 花卉 one loaded after it
        Ui.offline();
        // These three IDs are the page-44 rows loaded above. The flower list, with four other IDs,
        // must not have overwritten them in the cache.
        fresh_fruit_Fragment cached = Ui.fragment(Robolectric.buildActivity(Fresh_fruitActivity.class).setup().get(),
                fresh_fruit_Fragment.class);
        assertEquals(Arrays.asList(2048, 2049, 2050), Ui.waitForRows("the cached fruit", cached.listView, 3));
    }
}
