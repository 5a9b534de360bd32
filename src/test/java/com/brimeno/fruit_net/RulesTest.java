package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimeno.fruit_net.adapter.zrcListviewAdaper;
import com.brimeno.fruit_net.bean.ItemsBean;
import com.brimeno.fruit_net.utils.Mytime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The rules the lists rest on: minutes between times, and the time captions of a row. */
@RunWith(AppTestRunner.class)
public class RulesTest {

    private static String minutesAgo(long minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - minutes * 60000));
    }

    @Test
    public void minutesBetweenTimesIgnoreTheFavouriteAndReadSuffixes() {
        assertEquals(30f, Mytime.getTwoDaysMimits("2026-12-16 10:30:00", "2026-12-16 10:00:00"), 0.001);
        assertEquals(1440.5f, Mytime.getTwoDaysMimits("2026-12-16 10:00:30", "2026-12-15 10:00:00sc"), 0.001);
        assertEquals(-60f, Mytime.getTwoDaysMimits("2026-12-16 09:00:00", "2026-12-16 10:00:00yd"), 0.001);
        assertEquals(0f, Mytime.getTwoDaysMimits("2026-12-16 10:00:00", "not a time"), 0.001);
    }

    @Test
    public void rowCaptionsFollowTheSuffixOrTheListMode() {
        List<ItemsBean> items = new ArrayList<>();
        String[] times = {minutesAgo(30), minutesAgo(180) + "sc", minutesAgo(3000) + "yd", minutesAgo(0)};
        for (String time : times) {
            ItemsBean item = new ItemsBean();
            item.time = time;
            item.sTime = minutesAgo(90);
            item.hits = "12";
            items.add(item);
        }
        zrcListviewAdaper adapter = new zrcListviewAdaper(RuntimeEnvironment.getApplication(), items);
        assertEquals("30分钟前", caption(adapter, 0));
        assertEquals("12个赞", text(adapter, 0, R.id.tv_dianzan));
        assertEquals("3小时前收藏", caption(adapter, 1));
        assertEquals(View.GONE, adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.ll_dianzan).getVisibility());
        assertEquals("2天前阅读", caption(adapter, 2));
        assertEquals("刚刚", caption(adapter, 3));

        // the favourites and reading lists show sTime, whatever the item's own time
        adapter.setTheMode(1);
        assertEquals("1小时前收藏", caption(adapter, 0));
        assertEquals("1小时前收藏", caption(adapter, 2));
        adapter.setTheMode(2);
        assertEquals("1小时前阅读", caption(adapter, 0));
    }

    private static String caption(zrcListviewAdaper adapter, int position) {
        return text(adapter, position, R.id.tv_time);
    }

    private static String text(zrcListviewAdaper adapter, int position, int id) {
        View row = adapter.getView(position, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
