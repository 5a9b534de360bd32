/*
 * Opens the two article screens with the extras they read, then checks the loaded page, the
 * favourite toggle and the reading record. Logged out, both records go to local DAOs. Logged in,
 * the shop screen keeps them on the stub server, which the tests query. A JPush
 * notification-opened broadcast is also sent to check which screen it starts.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brimeno.fruit_net.activity.Boutique_newsdetai_Activity;
import com.brimeno.fruit_net.activity.HomeActivity;
import com.brimeno.fruit_net.activity.NewsDetalActivity;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.dbdao.uooYooDao;
import com.brimeno.fruit_net.dbdao.yueduDao;
import com.brimeno.fruit_net.utils.spUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The news article screen, the shop article screen and a tapped push notification. */
public class ArticlesTest extends AppTest {

    /**
     * Gives every extra the screens read; the id decides the loaded page, for example 1005 leads
     * to a path ending in a/1005, and 2005 to one ending in shop/2005.
     */
    static Intent article(Class<?> screen, int id, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("newsID", id)
                .putExtra("newsTitle", title).putExtra("newsCatalogname", "水果动态").putExtra("newsdesc", "desc " + id)
                .putExtra("newsTime", "2026-03-01 10:00:00").putExtra("newsimageurl", "https://www.fruitsite.example/" + id + ".jpg")
                .putExtra("newshits", "12");
    }

    /**
     * Each call builds a new, fully set up activity, so opening the same id twice tests state
     * reloaded from storage.
     */
    static <T extends NewsDetalActivity> T open(Class<T> screen, int id) {
        return Robolectric.buildActivity(screen, article(screen, id, "文章" + id)).setup().get();
    }

    /**
     * Reads the favourite button's label, which switches between the plain and the favourited
     * text.
     */
    static String favourite(NewsDetalActivity screen) {
        return ((TextView) screen.findViewById(R.id.tv_news_shoucang)).getText().toString();
    }

    @Test
    public void newsArticleShowsItsPageKeepsFavouritesAndReadingLocally() {
        NewsDetalActivity screen = open(NewsDetalActivity.class, 1005);
        assertEquals("https://m.portal-two.example/api/a/1005",
                shadowOf((WebView) screen.findViewById(R.id.web_news)).getLastLoadedUrl());
        assertEquals("文章1005", ((TextView) screen.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals("收藏", favourite(screen));

        // Logged out, the toggle writes straight to uooYooDao, so the label and the row can be
        // checked at once.
        screen.findViewById(R.id.tv_news_shoucang).performClick();
        assertEquals("已收藏", favourite(screen));
        ItemsBean saved = new uooYooDao(screen).find("1005");
        assertEquals("desc 1005", saved.desc);
        // Favourite rows store their time with an sc suffix and reading rows with yd, as the next
        // checks show.
        assertTrue(saved.time.endsWith("sc"));
        // A second screen for 1005 finds the saved row and starts in the favourited state.
        assertEquals("已收藏", favourite(open(NewsDetalActivity.class, 1005)));

        screen.findViewById(R.id.tv_news_shoucang).performClick();
        assertNull(new uooYooDao(screen).find("1005"));
        // Removing a favourite sets yijingshanchu, which list screens can read on return.
        assertTrue(spUtil.getBoolean(screen, "yijingshanchu", false));

        // each opening recorded the reading, one row per article
        List<ItemsBean> read = new yueduDao(screen).findAll();
        // The removal did not touch the reading table.
        assertEquals(1, read.size());
        assertTrue(read.get(0).time.endsWith("yd"));

        screen.findViewById(R.id.iv_news_back).performClick();
        assertTrue(screen.isFinishing());
        // Opened from inside the app, back only finishes; no home screen is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void shopArticleLoggedInKeepsFavouritesAndReadingOnTheServer() throws Exception {
        // Being logged in sends the shop screen's reading and favourites to the server instead of
        // the local tables.
        SignedIn.logIn();
        Boutique_newsdetai_Activity screen = open(Boutique_newsdetai_Activity.class, 2005);
        assertEquals("https://m.portal-two.example/api/shop/2005",
                shadowOf((WebView) screen.findViewById(R.id.web_news)).getLastLoadedUrl());
        // The reading is posted without any tap, so the server's type 2 reading list is polled for
        // the article id.
        Ui.waitUntil("the reading", () -> ajax("read&type=2&page=1&psize=10").contains("\"ID\":2005"));
        assertEquals("收藏", favourite(screen));

        screen.findViewById(R.id.tv_news_shoucang).performClick();
        // The label changes only after the server's answer arrives.
        Ui.waitUntil("the favourite", () -> favourite(screen).equals("已收藏"));
        assertTrue(ajax("like&type=2&page=1&psize=10").contains("\"ID\":2005"));
        // A shop favourite is filed under type 2 only; the type 1 list holds no ID at all.
        assertFalse(ajax("like&type=1&page=1&psize=10").contains("\"ID\""));
        Boutique_newsdetai_Activity again = open(Boutique_newsdetai_Activity.class, 2005);
        // A new screen asks the server for the state, so the label turns favourited only after
        // that answer.
        Ui.waitUntil("the state from the server", () -> favourite(again).equals("已收藏"));

        again.findViewById(R.id.tv_news_shoucang).performClick();
        Ui.waitUntil("the removal", () -> favourite(again).equals("收藏"));
        assertFalse(ajax("like&type=2&page=1&psize=10").contains("\"ID\":2005"));
        assertTrue(spUtil.getBoolean(again, "yijingshanchu", false));
        // The server path leaves the local uooYooDao_dg table empty.
        assertTrue(new com.brimeno.fruit_net.dbdao.uooYooDao_dg(again).findAll().isEmpty());
    }

    /**
     * Turns the checked exceptions of SignedIn.ajax into an AssertionError, so the call can sit
     * inside a condition lambda.
     */
    private static String ajax(String query) {
        try {
            return SignedIn.ajax(query);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Delivers a notification-opened broadcast with the given JSON extra to this app only, runs
     * what it posted, and returns the activity it started, or null when none was.
     */
    private static Intent push(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        Ui.settle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void tappedPushOpensItsArticleAndBackGoesHome() {
        // Empty text, broken JSON and an empty newsID each start nothing.
        assertNull(push(""));
        assertNull(push("{\"newstype\":"));
        assertNull(push("{\"newsID\":\"\",\"newstype\":1}"));
        // A newsID sent as the string "2005" with newstype 2 arrives as int extra 2005 on the shop
        // screen.
        Intent shop = push("{\"newstype\":2,\"newsID\":\"2005\",\"newsTitle\":\"青苹果\"}");
        assertEquals(Boutique_newsdetai_Activity.class.getName(), shop.getComponent().getClassName());
        assertEquals(2005, shop.getIntExtra("newsID", 0));

        // newstype 1 picks the news screen; a numeric newsID is accepted too.
        Intent news = push("{\"newstype\":1,\"newsID\":1005,\"newsTitle\":\"城郊草莓采摘季游客增多\",\"newshits\":\"6639\"}");
        assertEquals(NewsDetalActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("城郊草莓采摘季游客增多", news.getStringExtra("newsTitle"));
        // tuisongxiaoxi marks that the article came from a push.
        assertTrue(spUtil.getBoolean(RuntimeEnvironment.getApplication(), "tuisongxiaoxi", false));

        NewsDetalActivity screen = Robolectric.buildActivity(NewsDetalActivity.class, news).setup().get();
        // Opened from a push, back starts HomeActivity and clears tuisongxiaoxi before finishing.
        screen.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(spUtil.getBoolean(screen, "tuisongxiaoxi", true));
        assertTrue(screen.isFinishing());
    }
}
