/*
 * Drives the topic screens under Robolectric: a topic list hosted in a bare FragmentActivity, the
 * topic page shown in a WebView, and the picture viewer. topicPage builds the topic screen with a
 * TopicID extra. pageFinished stands in for the WebView finishing its load. call reaches the
 * JavaScript bridge that the page registered under the name Android, then returns whichever
 * activity the bridge started. Row loading and every wait go through Ui, which runs the main
 * looper until the app's HTTP answers arrive.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimeno.fruit_net.activity.HomeActivity;
import com.brimeno.fruit_net.activity.NewsDetalActivity;
import com.brimeno.fruit_net.activity.Search_activity;
import com.brimeno.fruit_net.activity.theTopicOfMore_Activity;
import com.brimeno.fruit_net.activity.topicImagesActivity;
import com.brimeno.fruit_net.fragment.moreTopicsFragment.shanshiTopic;
import com.brimeno.fruit_net.utils.spUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

/** Topic lists, the topic page and its JS bridge, and the topic pictures. */
public class TopicsTest extends AppTest {

    /**
     * setup takes the screen through create, start and resume, so its onCreate already sees the
     * ID; the tests use 501 and 502 as topics the server has and 9999 as one it lacks.
     */
    private static theTopicOfMore_Activity topicPage(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), theTopicOfMore_Activity.class);
        return Robolectric.buildActivity(theTopicOfMore_Activity.class, intent.putExtra("TopicID", id)).setup().get();
    }

    /** The WebView reports the page loaded, which makes the screen probe the page's address. */
    private static void pageFinished(theTopicOfMore_Activity page) {
        WebView web = page.findViewById(R.id.web_moretopics);
        ShadowWebView shadow = shadowOf(web);
        // Robolectric's WebView loads nothing and calls no client callbacks by itself, so the
        // client the screen registered is called by hand with the address the screen last asked
        // for.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
    }

    private static Object bridge(theTopicOfMore_Activity page) {
        // Returns null when nothing was registered under that name, and then call fails on it.
        return shadowOf((WebView) page.findViewById(R.id.web_moretopics)).getJavascriptInterface("Android");
    }

    private static Intent call(theTopicOfMore_Activity page, String method, Object... args) throws Exception {
        // getMethods lists public methods, inherited ones too, and every method whose name matches
        // is invoked with the same arguments; ints such as showImages' 2 are boxed here and
        // unboxed by invoke.
        for (java.lang.reflect.Method m : bridge(page).getClass().getMethods()) {
            if (m.getName().equals(method)) {
                // A public method of a class that is not itself public cannot be invoked by
                // reflection from this package without this.
                m.setAccessible(true);
                m.invoke(bridge(page), args);
            }
        }
        // Removes the next started intent from Robolectric's queue, or gives null when the bridge
        // method started nothing.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void topicListPagesAndOpensTheTopicPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and builds its views before the next line runs, so the
        // list can be found at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new shanshiTopic()).commitNow();
        ListView list = host.findViewById(R.id.shouye_zListView);
        assertEquals(Arrays.asList(508, 502, 505, 501, 509, 504, 507, 506), Ui.waitForRows("the topics", list, 8));
        Ui.scrollToEnd(list);
        // Reaching the last row starts the load-more; afterwards the list holds ten rows, and the
        // two new IDs sit at positions 8 and 9.
        assertEquals(Arrays.asList(503, 510), Ui.waitForRows("page 2", list, 10).subList(8, 10));

        // Position 3 is the fourth row, ID 501 on the first page, and the test expects that ID in
        // the started intent.
        shadowOf(list).performItemClick(3);
        Intent topic = shadowOf(host).getNextStartedActivity();
        assertEquals(theTopicOfMore_Activity.class.getName(), topic.getComponent().getClassName());
        assertEquals(501, topic.getIntExtra("TopicID", 0));
    }

    @Test
    public void topicPageLoadsItsAddressAndOffersARetryWhenMissingOrOffline() {
        theTopicOfMore_Activity page = topicPage(501);
        assertEquals("https://m.siteb.example/api/z/501/",
                shadowOf((WebView) page.findViewById(R.id.web_moretopics)).getLastLoadedUrl());
        pageFinished(page);
        View retry = page.findViewById(R.id.ll_moretopics_loadagin);
        // Once the load finishes for a topic that exists, the loading panel is hidden; the retry
        // panel is still hidden after 500 ms more, so the probe succeeded.
        assertEquals(View.GONE, page.findViewById(R.id.ll_jutitopics_huanch).getVisibility());
        Ui.settle(500);
        assertEquals(View.GONE, retry.getVisibility());

        // 9999 names no topic, so the probe fails and brings the failure toast and the retry
        // panel; the panel appears only when the probe's answer comes back, hence waitUntil.
        theTopicOfMore_Activity missing = topicPage(9999);
        pageFinished(missing);
        View retryMissing = missing.findViewById(R.id.ll_moretopics_loadagin);
        Ui.waitUntil("the retry panel", () -> retryMissing.getVisibility() == View.VISIBLE);
        assertEquals("请求服务器失败,请稍后再试~!", ShadowToast.getTextOfLatestToast());
        // Tapping the retry image swaps the retry panel back for the loading panel.
        missing.findViewById(R.id.iv_moretopics_loadagin).performClick();
        assertEquals(View.GONE, retryMissing.getVisibility());
        assertEquals(View.VISIBLE, missing.findViewById(R.id.ll_jutitopics_huanch).getVisibility());

        // With no active network, the retry panel and the no-network toast appear straight after
        // setup, before any page finishes.
        Ui.offline();
        theTopicOfMore_Activity offline = topicPage(501);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.ll_moretopics_loadagin).getVisibility());
        assertEquals("当前无网络连接~!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicPageBridgeOpensSearchPicturesArticleAndHome() throws Exception {
        theTopicOfMore_Activity page = topicPage(501);
        assertEquals(Search_activity.class.getName(), call(page, "showSearch").getComponent().getClassName());

        // The first argument is the clicked picture's index, the second all picture addresses
        // joined by |; the index is passed on unchanged as clickIndex.
        Intent images = call(page, "showImages", 2, "https://www.fruitsite.example/z/1.jpg|https://www.fruitsite.example/z/2.jpg");
        assertEquals(topicImagesActivity.class.getName(), images.getComponent().getClassName());
        assertEquals(2, images.getIntExtra("clickIndex", 0));

        Intent article = call(page, "showArticle", 1005, "城郊草莓采摘季游客增多", "https://m.portal-two.example/api/a/1005/",
                "水果动态", "采摘园里人气旺", "2026-03-01 10:00:00", "https://www.fruitsite.example/pic/a1005.jpg", "812");
        assertEquals(NewsDetalActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1005, article.getIntExtra("newsID", 0));
        assertEquals("采摘园里人气旺", article.getStringExtra("newsdesc"));
        // An empty picture address still opens the article.
        Intent noPicture = call(page, "showArticle", 1011, "t", "u", "c", "d", "2026-03-01 10:00:00", "", "1");
        assertEquals(1011, noPicture.getIntExtra("newsID", 0));

        Intent home = call(page, "showGloble");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // showGloble both opens HomeActivity and finishes the topic screen; a HomeActivity built
        // from that intent lands on pager item 1, and fanhui_zhuanti reads false afterwards.
        assertTrue(page.isFinishing());
        HomeActivity zhuanti = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(1, ((ViewPager) zhuanti.findViewById(R.id.home_viewpager)).getCurrentItem());
        assertTrue(!spUtil.getBoolean(zhuanti, "fanhui_zhuanti", false));

        theTopicOfMore_Activity another = topicPage(502);
        // showIndex saves fanhui_shouye as true and finishes the screen; the intent it starts is
        // not checked.
        call(another, "showIndex");
        assertTrue(spUtil.getBoolean(another, "fanhui_shouye", false));
        assertTrue(another.isFinishing());
    }

    @Test
    public void topicPicturesCountTheOneShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), topicImagesActivity.class)
                .putExtra("image", "https://www.fruitsite.example/z/1.jpg|https://www.fruitsite.example/z/2.jpg|https://www.fruitsite.example/z/3.jpg")
                .putExtra("clickIndex", 2);
        topicImagesActivity pictures = Robolectric.buildActivity(topicImagesActivity.class, intent).setup().get();
        TextView counter = pictures.findViewById(R.id.tv_topicimages);
        ViewPager pager = pictures.findViewById(R.id.vp_topicImages);
        // clickIndex counts from 1, so 2 shows pager item 1; the counter reads item + 1 over the
        // picture count, giving 2/3, then 3/3 after moving to item 2.
        assertEquals("2/3", counter.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
    }
}
