/*
 * Checks the arithmetic and binding behind the lists. It covers Mytime.getTwoDaysMimits on fixed
 * strings and the captions zrcListviewAdaper writes for items of different ages, suffixes and
 * modes. It also checks that seven adapters rebind a recycled row to the new item. Row times come
 * from minutesAgo, relative to the moment the test runs, so the expected captions hold whatever
 * day the test runs.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimeno.fruit_net.adapter.BoutiqueAdapter;
import com.brimeno.fruit_net.adapter.BoutiqueShoppingAdapter;
import com.brimeno.fruit_net.adapter.Shopping_guide_Adapter;
import com.brimeno.fruit_net.adapter.YundongRecyclerAdapter_newslist;
import com.brimeno.fruit_net.adapter.remenRecyclerAdapter;
import com.brimeno.fruit_net.adapter.topicsRecyclerAdapter;
import com.brimeno.fruit_net.adapter.zrcListviewAdaper;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.bean.moreTopicItem;
import com.brimeno.fruit_net.utils.Mytime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The rules the lists rest on: minutes between times, the time captions of a row, recycled rows. */
@RunWith(AppTestRunner.class)
public class RulesTest {

    /**
     * Formats the current time minus the given minutes in the same pattern as the item times;
     * minutes × 60000 turns minutes into milliseconds, and 0 gives the present moment.
     */
    private static String minutesAgo(long minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - minutes * 60000));
    }

    @Test
    public void minutesBetweenTimesIgnoreTheFavouriteAndReadSuffixes() {
        // The result is the first time minus the second, in minutes: half an hour later gives 30.
        assertEquals(30f, Mytime.getTwoDaysMimits("2026-12-16 10:30:00", "2026-12-16 10:00:00"), 0.001);
        // A day plus 30 seconds is 1440 + 0.5 minutes; the "sc" suffix on the second time does not
        // affect parsing.
        assertEquals(1440.5f, Mytime.getTwoDaysMimits("2026-12-16 10:00:30", "2026-12-15 10:00:00sc"), 0.001);
        // A first time earlier than the second gives a negative count; the "yd" suffix is likewise
        // disregarded.
        assertEquals(-60f, Mytime.getTwoDaysMimits("2026-12-16 09:00:00", "2026-12-16 10:00:00yd"), 0.001);
        // An unparseable time yields 0 rather than an exception.
        assertEquals(0f, Mytime.getTwoDaysMimits("2026-12-16 10:00:00", "not a time"), 0.001);
    }

    @Test
    public void rowCaptionsFollowTheSuffixOrTheListMode() {
        List<ItemsBean> items = new ArrayList<>();
        // Each age picks a caption unit: 30 minutes stays in minutes, 180 minutes becomes 3 hours
        // and 3000 minutes becomes 2 days. The "sc" and "yd" suffixes add 收藏 or 阅读, and 0 minutes
        // gives 刚刚.
        String[] times = {minutesAgo(30), minutesAgo(180) + "sc", minutesAgo(3000) + "yd", minutesAgo(0)};
        for (String time : times) {
            ItemsBean item = new ItemsBean();
            item.time = time;
            // Every sTime is 90 minutes old, which the mode captions below show as 1 hour, so the
            // partial hour is dropped.
            item.sTime = minutesAgo(90);
            item.hits = "12";
            items.add(item);
        }
        zrcListviewAdaper adapter = new zrcListviewAdaper(RuntimeEnvironment.getApplication(), items);
        assertEquals("30分钟前", caption(adapter, 0));
        assertEquals("12个赞", text(adapter, 0, R.id.tv_dianzan));
        assertEquals("3小时前收藏", caption(adapter, 1));
        // A favourite row, whose time ends in "sc", hides its like block.
        assertEquals(View.GONE, adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.ll_dianzan).getVisibility());
        assertEquals("2天前阅读", caption(adapter, 2));
        assertEquals("刚刚", caption(adapter, 3));

        // the favourites and reading lists show sTime, whatever the item's own time
        adapter.setTheMode(1);
        // Mode 1 shows sTime with 收藏 for every row, even row 2 whose own time carries the "yd"
        // suffix.
        assertEquals("1小时前收藏", caption(adapter, 0));
        assertEquals("1小时前收藏", caption(adapter, 2));
        adapter.setTheMode(2);
        assertEquals("1小时前阅读", caption(adapter, 0));
    }

    @Test
    public void aRecycledRowShowsItsOwnItemAndLikes() {
        Context app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        // no pictures: both rows have the same picture URL, "null"; the first is a favourite
        List<ItemsBean> items = new ArrayList<>();
        List<moreTopicItem> topics = new ArrayList<>();
        for (String title : new String[] {"收藏的", "新的"}) {
            ItemsBean item = new ItemsBean();
            item.title = title;
            item.time = minutesAgo(30);
            item.sTime = item.time;
            item.hits = "12";
            items.add(item);
            moreTopicItem topic = new moreTopicItem();
            topic.title = title;
            topics.add(topic);
        }
        // Only the first item becomes a favourite. Its row, built with the likes hidden, is then
        // recycled for a plain item.
        items.get(0).time += "sc";
        BaseAdapter[] adapters = {new zrcListviewAdaper(app, items), new BoutiqueShoppingAdapter(app, items),
                new BoutiqueAdapter(app, items), new remenRecyclerAdapter(app, items),
                new YundongRecyclerAdapter_newslist(app, items), new Shopping_guide_Adapter(app, items),
                new topicsRecyclerAdapter(app, topics)};
        int[] titles = {R.id.tv_title, R.id.tv_title, R.id.tv_remen_title, R.id.tv_remen_title,
                R.id.tv_yundongitem_title, R.id.shopping_bt, R.id.moreTopic_title};
        for (int i = 0; i < adapters.length; i++) {
            // Row 0's view is handed back as convertView for position 1, so each adapter must
            // overwrite everything item 0 set; the assertion message names the failing adapter.
            View row = adapters[i].getView(1, adapters[i].getView(0, null, parent), parent);
            assertEquals(adapters[i].getClass().getSimpleName(), "新的", ((TextView) row.findViewById(titles[i])).getText().toString());
            // Only zrcListviewAdaper and BoutiqueShoppingAdapter are checked for the like block
            // becoming visible again after the favourite's row is reused.
            if (i < 2) {
                assertEquals(View.VISIBLE, row.findViewById(R.id.ll_dianzan).getVisibility());
            }
        }
    }

    private static String caption(zrcListviewAdaper adapter, int position) {
        return text(adapter, position, R.id.tv_time);
    }

    /**
     * Builds a fresh row with no convertView each time, so nothing from an earlier position
     * carries over.
     */
    private static String text(zrcListviewAdaper adapter, int position, int id) {
        View row = adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
