/*
 * Fills favourites and reading history, locally through the DAOs or on the stub server through
 * SignedIn.ajax, then opens the list screens to check paging, row captions, the empty state and
 * clearing. Local lists show ten rows and add more at the end of the list; the server lists page
 * through like and read queries. Clearing goes through the confirm dialog; on the server path a
 * lost session sends the user to the login screen and drops the saved cookies.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brimeno.fruit_net.activity.NewsDetalActivity;
import com.brimeno.fruit_net.activity.loginActivity;
import com.brimeno.fruit_net.activity.shoucangActivity;
import com.brimeno.fruit_net.activity.shoucang_dg_Activity;
import com.brimeno.fruit_net.activity.yuedu_history_activity;
import com.brimeno.fruit_net.activity.yuedu_history_dg_activity;
import com.brimeno.fruit_net.dbdao.uooYooDao;
import com.brimeno.fruit_net.dbdao.yueduDao;
import com.brimeno.fruit_net.globle.App;
import com.brimeno.fruit_net.utils.spUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Favourites and reading history, kept locally and on the server. */
public class FavouritesTest extends AppTest {

    /**
     * Builds a fresh row from the adapter, with no view to reuse and a throwaway parent, so the
     * caption can be read for any position, even one not on screen.
     */
    private static String caption(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, new FrameLayout(list.getContext()));
        return ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps "清空" and confirms the dialog ("确定" sits on its negative button). */
    private static void clearAll(Activity screen) {
        screen.findViewById(R.id.tv_qingkong_shoucang).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Ui.settle(0); // the dialog hands the click on through the main looper
    }

    /**
     * Wraps SignedIn.ajax's checked exceptions so the call works inside assertions and lambdas.
     */
    private static String ajax(String query) {
        try {
            return SignedIn.ajax(query);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void localFavouritesShowTenAtATimeDropAnUnfavouritedRowAndClear() {
        // With no rows, the empty text is shown and the clear button is hidden.
        ActivityController<shoucangActivity> empty = Robolectric.buildActivity(shoucangActivity.class).setup();
        assertEquals("暂无收藏列表,快去添加吧~!", text(empty.get(), R.id.tv_shoucang_text));
        assertEquals(View.GONE, empty.get().findViewById(R.id.tv_qingkong_shoucang).getVisibility());

        // Favourite times carry the sc suffix, and setting the time five minutes back gives the
        // relative caption checked below.
        String fiveMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 5 * 60000)) + "sc";
        uooYooDao dao = new uooYooDao(empty.get());
        // Adds 25 rows with ids 1 to 25 through the DAO directly.
        for (int id = 1; id <= 25; id++) {
            dao.add("水果动态", "desc", "" + id, "https://www.fruitsite.example/" + id + ".jpg", "文章" + id, "1", fiveMinutesAgo);
        }
        // A new screen is built because the empty one loaded its rows before any existed.
        ActivityController<shoucangActivity> controller = Robolectric.buildActivity(shoucangActivity.class).setup();
        shoucangActivity screen = controller.get();
        ListView list = screen.findViewById(R.id.shoucang_zListView);
        assertEquals("本地收藏", text(screen, R.id.tv_shoucang_title));
        // Ten rows first; each end of the list adds up to ten more, 10 to 20 to 25.
        assertEquals(10, Ui.rows(list).size());
        assertEquals("5分钟前收藏", caption(list, 0));
        Ui.scrollToEnd(list);
        assertEquals(20, Ui.waitForRows("20 rows", list, 20).size());
        Ui.scrollToEnd(list);
        assertEquals(25, Ui.waitForRows("25 rows", list, 25).size());

        // the third row is un-favourited in its article screen and is gone on return
        shadowOf(list).performItemClick(2);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetalActivity.class.getName(), opened.getComponent().getClassName());
        NewsDetalActivity article = Robolectric.buildActivity(NewsDetalActivity.class, opened).setup().get();
        article.findViewById(R.id.tv_news_shoucang).performClick();
        article.onBackPressed();
        // Pausing and resuming makes the list reload, so the un-favourited row disappears: 25
        // become 24.
        controller.pause().resume();
        assertEquals(24, Ui.rows(list).size());
        assertFalse(Ui.ids(Ui.rows(list)).contains(3));

        clearAll(screen);
        assertTrue(dao.findAll().isEmpty());
        // Clearing deletes every local row and closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverFavouritesPageClearAndSendToLoginOnceTheSessionIsGone() throws Exception {
        // Twelve shop favourites are added on the server, 2001 first and 2012 last.
        SignedIn.logIn();
        List<Integer> shop = Arrays.asList(2001, 2002, 2003, 2004, 2005, 2006, 2007, 2008, 2009, 2010, 2011, 2012);
        for (int id : shop) {
            ajax("addlike&type=2&id=" + id);
        }
        shoucang_dg_Activity screen = Robolectric.buildActivity(shoucang_dg_Activity.class).setup().get();
        ListView list = screen.findViewById(R.id.shoucang_zListView);
        assertEquals("网络收藏", text(screen, R.id.tv_shoucang_title));
        // The server list is newest first, ten to a page, so page 1 starts with 2012, 2011, 2010.
        assertEquals(Arrays.asList(2012, 2011, 2010), Ui.waitForRows("page 1", list, 10).subList(0, 3));
        assertEquals("刚刚收藏", caption(list, 0));
        Ui.scrollToEnd(list);
        // The end of the list fetches page 2, which adds the oldest two after the first ten.
        assertEquals(Arrays.asList(2002, 2001), Ui.waitForRows("page 2", list, 12).subList(10, 12));

        clearAll(screen);
        Ui.waitUntil("the removal", screen::isFinishing);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // After clearing, the server's like list has no items key at all.
        assertFalse(ajax("like&type=2&page=1&psize=10").contains("\"items\""));

        ajax("addlike&type=2&id=2005");
        shoucang_dg_Activity again = Robolectric.buildActivity(shoucang_dg_Activity.class).setup().get();
        Ui.waitForRows("the favourite", again.findViewById(R.id.shoucang_zListView), 1);
        // The reset comes after the row has loaded, so the clear is refused, as the test name
        // says, because the session is gone.
        stubserver.StubServer.reset();
        clearAll(again);
        Ui.waitUntil("the refusal", again::isFinishing);
        assertEquals("删除失败,请尝试重新登录!", ShadowToast.getTextOfLatestToast());
        assertEquals(loginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The refusal also logs the app out: isdenglu becomes false and App.cookieStore is null.
        assertFalse(spUtil.getBoolean(again, "isdenglu", true));
        assertNull(App.cookieStore);
    }

    @Test
    public void readingHistoryListsWhatWasOpenedLocallyAndOnTheServer() throws Exception {
        yuedu_history_activity none = Robolectric.buildActivity(yuedu_history_activity.class).setup().get();
        // No reading record gives the empty-history text.
        assertEquals("暂无阅读记录~!", text(none, R.id.tv_shoucang_text));

        // Logged out, each opened news article adds a local reading row.
        ArticlesTest.open(NewsDetalActivity.class, 1005);
        ArticlesTest.open(NewsDetalActivity.class, 1011);
        yuedu_history_activity local = Robolectric.buildActivity(yuedu_history_activity.class).setup().get();
        ListView list = local.findViewById(R.id.shoucang_zListView);
        assertEquals("最近阅读", text(local, R.id.tv_shoucang_title));
        // Local history is in the order opened, oldest first.
        assertEquals(Arrays.asList(1005, 1011), Ui.ids(Ui.rows(list)));
        assertEquals("刚刚阅读", caption(list, 0));
        clearAll(local);
        assertTrue(new yueduDao(local).findAll().isEmpty());

        SignedIn.logIn();
        ArticlesTest.open(com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity.class, 2005);
        ArticlesTest.open(com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity.class, 2006);
        // Waiting for 2006 is enough, since both shop readings are then on the server.
        Ui.waitUntil("both readings", () -> ajax("read&type=2&page=1&psize=10").contains("\"ID\":2006"));
        yuedu_history_dg_activity web = Robolectric.buildActivity(yuedu_history_dg_activity.class).setup().get();
        ListView webList = web.findViewById(R.id.shoucang_zListView);
        // The server's history is newest first, so 2006 comes before 2005.
        assertEquals(Arrays.asList(2006, 2005), Ui.waitForRows("the server's history", webList, 2));
        assertEquals("刚刚阅读", caption(webList, 0));
        clearAll(web);
        Ui.waitUntil("the removal", web::isFinishing);
        // Clearing the server history leaves its read list with no items key.
        assertFalse(ajax("read&type=2&page=1&psize=10").contains("\"items\""));
    }
}
