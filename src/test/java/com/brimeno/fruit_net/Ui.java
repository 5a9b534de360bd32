/*
 * Helpers shared by the screen tests. waitUntil is the core: it alternately runs Robolectric's
 * main looper and sleeps in real time, so the callbacks that the app's HTTP worker threads post
 * back get run; settle and waitForRows build on it. rows, ids and fragment reach into app objects
 * through reflection or the fragment tree. drag and the scroll helpers feed input, and offline and
 * online reshape the shadow ConnectivityManager. answering and drawingTheLast give fixed
 * substitutes for HttpUtils and Random.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** Test helpers: wait for the app's HTTP callbacks, read what a screen shows. */
public final class Ui {
    private Ui() {
    }

    /**
     * Runs the main looper, letting its clock move on too, until cond holds (HTTP answers arrive
     * from worker threads).
     */
    public static void waitUntil(String what, BooleanSupplier cond) {
        // The 15 s limit is real time, not looper time; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // The looper clock moves on 20 ms per round, so delayed posts and timeouts in the app
            // come due; cond is checked after that step even when it already held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Sleeping in real time gives the worker threads a chance to post their answers to
                // the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets ms of real time pass while the main looper runs. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Each round also idles 20 ms of looper time, so the looper clock moves on roughly as far
        // as real time; settle(500) runs about 25 rounds.
        waitUntil("time to pass", () -> System.currentTimeMillis() >= end);
    }

    /** The texts of the TextViews under root that are on screen, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when this view or any ancestor is not visible, or when the view is
        // detached, and then the whole subtree is skipped.
        if (!v.isShown()) {
            return;
        }
        // getGlobalVisibleRect is false for a view that is wholly clipped or scrolled off, so only
        // text actually on screen counts; empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            // A parent comes before its children, and the children go in child order, which gives
            // layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The fragment of exactly this class under the activity, searching child fragments too. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        T found = find(activity.getSupportFragmentManager(), cls);
        if (found == null) {
            fail("no " + cls.getSimpleName());
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            // The class must match exactly, so a subclass of cls does not. Each fragment is
            // checked before its own children, depth first, and the first match wins.
            if (f.getClass() == cls) {
                return cls.cast(f);
            }
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** A finger drag on the list from fromDp to toDp (vertical, in dp from its top). */
    public static void drag(View list, float fromDp, float toDp) {
        // dp values become pixels through the display density: at density 2, a start of 20 dp is y
        // 40 px.
        float d = list.getResources().getDisplayMetrics().density;
        float x = list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromDp * d, 0));
        // Five moves split the distance evenly, 10 ms apart, and the up comes at 60 ms; drag(list,
        // 20, 200) at density 1 moves through y 56, 92, 128, 164 and 200.
        for (int i = 1; i <= 5; i++) {
            float y = (fromDp + (toDp - fromDp) * i / 5f) * d;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, toDp * d, 0));
    }

    /** Pull-to-refresh: back at the top of the list, a long drag down. */
    public static void pullToRefresh(ListView list) {
        scrollToTop(list);
        // A 180 dp drag downward that starts 20 dp below the list's top.
        drag(list, 20, 200);
    }

    /** Scrolls the list back to its first row. */
    public static void scrollToTop(ListView list) {
        list.setSelection(0);
        // idle runs the layout that setSelection requested, so the rows are in place before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its last row, which starts its load-more. */
    public static void scrollToEnd(ListView list) {
        // getCount includes any header and footer rows, so this selects the very last row of the
        // list.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the device off every network. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        shadow.clearAllNetworks();
        // With every network cleared and none active, getActiveNetworkInfo returns null.
        shadow.setActiveNetworkInfo(null);
    }

    /** Puts the device back on a connected Wi-Fi network. */
    public static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Registered both as the Wi-Fi network and as the active one, connected and available.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** The ID field of each row (news and shop items, topics). */
    public static List<Integer> ids(List<?> items) {
        List<Integer> out = new ArrayList<>();
        try {
            for (Object item : items) {
                // getField finds only public fields; a row class with no public ID field throws
                // here, which fails the test.
                out.add(item.getClass().getField("ID").getInt(item));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out;
    }

    /** The app adapter's titleList behind the list (its rows), or null before it has an adapter. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> rows(ListView list) {
        Object adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            // A list with header or footer views wraps the app's adapter, and the app's adapter
            // sits inside the wrapper.
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter == null) {
            return null;
        }
        try {
            // The adapter's own list, not a copy, so it grows as pages load.
            return (List<T>) adapter.getClass().getField("titleList").get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A Random whose every draw is the largest, for the screens that ask a random page. */
    public static Random drawingTheLast() {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                // Only nextInt(int) is overridden: nextInt(5) gives 4, while the other draws stay
                // random.
                return bound - 1;
            }
        };
    }

    /**
     * Waits until the list shows at least n rows and returns the IDs of the first n (a list whose
     * last row is on screen may go on loading its next page by itself).
     */
    public static List<Integer> waitForRows(String what, ListView list, int n) {
        // The null check comes first because a list still waiting for its first page has no
        // adapter.
        waitUntil(what, () -> rows(list) != null && rows(list).size() >= n);
        // The IDs are copied into a new list first, so the returned sublist does not change when
        // more pages arrive.
        return ids(rows(list)).subList(0, n);
    }

    /** An HttpUtils that answers every request at once with body, as a server sending it would. */
    public static HttpUtils answering(String body) {
        return new HttpUtils() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                    RequestCallBack<T> callBack) {
                // Answers on the caller's thread before send returns, whatever the method, url and
                // params; the cast is unchecked, so only callbacks typed for String can take the
                // body.
                callBack.onSuccess(new ResponseInfo<>((T) body));
            }
        };
    }
}
