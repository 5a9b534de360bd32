/*
 * Drives the news search screen and the shop search screen. A keyword is typed into
 * et_search_sousuo, bt_search_sousuo is clicked, and more results are loaded by scrolling to the
 * end, ten rows per page. News search also checks that a blank keyword is refused, the end-of-data
 * toast and the not-found message. Shop search checks that a tapped row opens the item detail with
 * that item's ID.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity;
import com.brimeno.fruit_net.activity.Search_DG_activity;
import com.brimeno.fruit_net.activity.Search_activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** News search and shop search. */
public class SearchTest extends AppTest {
    /**
     * Fifteen news match the keyword: ten on the first page and five on the second.
     */
    static final List<Integer> NEWS_APPLES = Arrays.asList(1024, 1011, 1010, 1020, 1012, 1025, 1021, 1004, 1019,
            1001, 1009, 1008, 1006, 1018, 1016);
    /**
     * Thirteen shop items match: ten, then three; index 11 is 2003.
     */
    static final List<Integer> SHOP_APPLES = Arrays.asList(2006, 2005, 2016, 2001, 2002, 2011, 2015, 2004, 2007,
            2019, 2012, 2003, 2008);

    /**
     * Uses the same field and button IDs on both screens, so one helper serves both activities.
     */
    private static void search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.et_search_sousuo)).setText(keyword);
        screen.findViewById(R.id.bt_search_sousuo).performClick();
    }

    /** Searches the keyword, then scrolls to the end for its second page. */
    private static ListView searchTwoPages(Activity screen, String keyword, List<Integer> all) {
        search(screen, keyword);
        ListView list = screen.findViewById(R.id.zListView);
        // The first page must be exactly the first ten expected IDs. After one scroll to the end,
        // the whole list must follow in order.
        assertEquals(all.subList(0, 10), Ui.waitForRows("page 1", list, 10));
        Ui.scrollToEnd(list);
        assertEquals(all, Ui.waitForRows("page 2", list, all.size()));
        return list;
    }

    @Test
    public void newsSearchRefusesEmptyKeywordPagesAChineseKeywordAndSaysNotFound() {
        Search_activity screen = Robolectric.buildActivity(Search_activity.class).setup().get();
        // A keyword of spaces only counts as empty.
        search(screen, "  ");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        ListView list = searchTwoPages(screen, "苹果", NEWS_APPLES);
        // With all fifteen shown, a further scroll to the end must bring no rows and show the end
        // toast instead.
        Ui.scrollToEnd(list);
        Ui.waitUntil("the end", () -> ShadowToast.showedToast("没有更多数据了~!"));

        search(screen, "榴莲干");
        TextView message = screen.findViewById(R.id.tv_nocontent);
        Ui.waitUntil("not found", () -> message.getText().toString().equals("您搜索的文章不存在~!"));
        // When nothing is found, the list is hidden as well as the message being shown.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void shopSearchPagesAChineseKeywordAndOpensShopItems() {
        Search_DG_activity screen = Robolectric.buildActivity(Search_DG_activity.class).setup().get();
        ListView list = searchTwoPages(screen, "苹果", SHOP_APPLES);
        // Position 11 of SHOP_APPLES is 2003, which must arrive as the "newsID" extra.
        shadowOf(list).performItemClick(11);
        Intent item = shadowOf(screen).getNextStartedActivity();
        assertEquals(Boutique_newsdetai_Activity.class.getName(), item.getComponent().getClassName());
        assertEquals(2003, item.getIntExtra("newsID", 0));
    }
}
