/*
 * Opens the news and shop catalog screens with a catalog number and title, then checks how rows
 * arrive page by page. The first page is picked at random, so assertions accept any page the
 * catalog can start on and compare rows against CL1, catalog 1's full order. Scrolling to the end
 * appends following pages until the last, refresh picks a new random page, and a row tap passes
 * that row's id to the article screen. Stopping StubServer checks the failure overlay.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brimeno.fruit_net.activity.BoutiqueShoppingActivity;
import com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity;
import com.brimeno.fruit_net.activity.NewsDetalActivity;
import com.brimeno.fruit_net.activity.Topic_activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import stubserver.StubServer;

/** The catalog screens, news (Topic_activity) and shop (BoutiqueShoppingActivity). */
public class CatalogScreensTest extends AppTest {
    /** Catalog 1's news, newest first: seven pages of six, the last holding 1051 alone. */
    static final List<Integer> CL1 = Stream.concat(Stream.of(1005, 1011, 1010, 1012, 1017, 1013, 1014, 1004, 1001, 1007,
            1002, 1015, 1009, 1003, 1008, 1006, 1016), IntStream.rangeClosed(1032, 1051).boxed()).collect(Collectors.toList());

    /**
     * The component is set by package and class name, so the intent carries no context.
     */
    private static Intent intent(Class<?> screen, int catalog, String title) {
        return new Intent().setClassName("com.brimeno.fruit_net", screen.getName())
                .putExtra("ThecatalogName", catalog).putExtra("showTitleName", title);
    }

    /** The rows are whole pages of the catalog, one after another, starting at a page in pages. */
    private static void assertPagesFrom(ListView list, Integer... pages) {
        // The first id's index in CL1 fixes the page; for example, a first row of 1014 sits at
        // index 6, so 6 % 6 == 0 and page 2, while 1004 at index 7 fails the check.
        List<Integer> ids = Ui.ids(Ui.rows(list));
        int start = CL1.indexOf(ids.get(0));
        assertTrue(ids + " starts a page", start % 6 == 0 && Arrays.asList(pages).contains(start / 6 + 1));
        // The rest must be the unbroken run of CL1 from that point, so no page is skipped or
        // repeated.
        assertEquals(CL1.subList(start, start + ids.size()), ids);
    }

    @Test
    public void newsCatalogShowsARandomPageRefreshesAndLoadsMore() {
        Topic_activity screen = Robolectric.buildActivity(Topic_activity.class, intent(Topic_activity.class, 1, "水果动态"))
                .setup().get();
        View overlay = screen.findViewById(R.id.ll_circleTopic_huanch);
        // The overlay covering the list is hidden once the first page has arrived.
        Ui.waitUntil("the first page", () -> overlay.getVisibility() == View.GONE);
        assertEquals("水果动态", ((TextView) screen.findViewById(R.id.tv_fenleiName)).getText().toString());
        ListView list = screen.findViewById(R.id.topic_zListView);
        // pages 0..5 are asked for: 0 and 1 are the first page; news rows have no price line
        assertPagesFrom(list, 1, 2, 3, 4, 5);
        // findViewById on the list returns the first row's price line.
        assertEquals(View.GONE, list.findViewById(R.id.xq_money_fruit).getVisibility());

        // the list's end loads the following pages until the last, then says there is no more (page 0
        // is page 1 again, which adds no rows, so the finger goes up and back down as a reader's would)
        Ui.waitUntil("the end", () -> {
            Ui.scrollToTop(list);
            Ui.scrollToEnd(list);
            return ShadowToast.showedToast("没有更多数据了~!");
        });
        List<Integer> ids = Ui.ids(Ui.rows(list));
        // CL1 has 37 ids, pages 1 to 6 hold the first 36, and page 7 holds only 1051, which must
        // end the list.
        assertEquals(1051, ids.get(ids.size() - 1).intValue());

        // a refresh picks page 1 to 6 of the seven
        Ui.pullToRefresh(list);
        // The refresh counts as done once the header padding is back to 0 and at least a full page
        // of six rows is shown.
        Ui.waitUntil("the refresh", () -> list.getPaddingTop() == 0 && Ui.rows(list).size() >= 6);
        assertPagesFrom(list, 1, 2, 3, 4, 5, 6);
        // and the list's end loads the pages after it again
        Ui.waitUntil("the end again", () -> {
            Ui.scrollToEnd(list);
            List<Integer> shown = Ui.ids(Ui.rows(list));
            // The last shown id is unboxed and compared with 1051, so reaching page 7 ends the
            // loop.
            return shown.get(shown.size() - 1) == 1051;
        });

        shadowOf(list).performItemClick(0);
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetalActivity.class.getName(), article.getComponent().getClassName());
        // The started intent carries the id of the row at position 0.
        assertEquals(Ui.ids(Ui.rows(list)).get(0).intValue(), article.getIntExtra("newsID", 0));
    }

    @Test
    public void shopCatalogOpensShopItemsAndShowsTheFailureOverlay() {
        ActivityController<BoutiqueShoppingActivity> controller = Robolectric.buildActivity(BoutiqueShoppingActivity.class,
                intent(BoutiqueShoppingActivity.class, 2, "梨")).setup();
        BoutiqueShoppingActivity pears = controller.get();
        ListView list = pears.findViewById(R.id.topic_zListView);
        // The shop list also hides its overlay once the pears arrive.
        Ui.waitUntil("the pears", () -> pears.findViewById(R.id.ll_circleTopic_huanch).getVisibility() == View.GONE);
        // back from the home screen, the rows are not covered again
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, pears.findViewById(R.id.ll_circleTopic_huanch).getVisibility());
        // one page in all, so a refresh shows it whichever page came first
        Ui.pullToRefresh(list);
        Ui.waitUntil("the refresh", () -> Ui.rows(list).size() == 4);
        // Catalog 2 has these four items, shown in this order.
        assertEquals(Arrays.asList(2011, 2010, 2012, 2009), Ui.ids(Ui.rows(list)));
        // Shop rows show the price line that news rows hide.
        assertEquals(View.VISIBLE, list.findViewById(R.id.xq_money_fruit).getVisibility());
        shadowOf(list).performItemClick(1);
        Intent item = shadowOf(pears).getNextStartedActivity();
        assertEquals(Boutique_newsdetai_Activity.class.getName(), item.getComponent().getClassName());
        // Position 1 is the second row, id 2010, which goes to the shop article screen.
        assertEquals(2010, item.getIntExtra("newsID", 0));

        // The stopped server makes catalog 3's request fail.
        StubServer.stop();
        BoutiqueShoppingActivity failed = Robolectric.buildActivity(BoutiqueShoppingActivity.class,
                intent(BoutiqueShoppingActivity.class, 3, "西瓜")).setup().get();
        TextView message = failed.findViewById(R.id.tv_circleTopic_huanchong);
        // On failure the overlay stays, its text changes to the failure message and the progress
        // bar goes.
        Ui.waitUntil("the failure", () -> message.getText().toString().equals("获取数据失败~!"));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_circleTopic_huanch).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.progress_bar_one).getVisibility());
        // the pears seen before are not shown for this catalog
        assertNull(Ui.rows(failed.findViewById(R.id.topic_zListView)));
    }
}
