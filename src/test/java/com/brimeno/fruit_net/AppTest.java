/*
 * Runs every subclass's tests under AppTestRunner against StubServer, starting and resetting it
 * before each test; afterwards the main looper is idled until HttpUtils' worker pool stays empty,
 * then the saved cookie store is dropped and the server started again.
 */
package com.brimeno.fruit_net;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brimeno.fruit_net.globle.App;
import com.lidroid.xutils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

/**
 * Base of the tests that run the app against the replacement server: a fresh server state before
 * each test, and after it every HTTP answer still on its way is delivered, so that none reaches
 * the next test.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @After
    public void drainRequests() throws Exception {
        // WORKERS is a private static pool, so it is read by reflection with a null receiver.
        Field field = HttpUtils.class.getDeclaredField("WORKERS");
        field.setAccessible(true);
        ThreadPoolExecutor workers = (ThreadPoolExecutor) field.get(null);
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        // Stops after three quiet 20 ms checks in a row, or after 20 seconds; one quiet check
        // alone could fall between a callback and the request it queues.
        while (quiet < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = workers.getActiveCount() == 0 && workers.getQueue().isEmpty() ? quiet + 1 : 0;
        }
        App.cookieStore = null;
        // Started again because a test may have stopped it to provoke failures.
        StubServer.start();
    }
}
