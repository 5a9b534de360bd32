/*
 * A single method does everything in order. The server is up before the activity is built, the
 * feed is awaited, every text under the decor view is printed, and that view is drawn into a
 * bitmap and saved. NATIVE graphics mode makes the drawing a real rendering, and the qualifiers
 * fix a 360 by 640 dp screen at xhdpi density.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brimeno.fruit_net.activity.HomeActivity;
import com.brimeno.fruit_net.fragment.shouyeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The README's start command: starts the replacement server, opens the app's launcher screen under
 * Robolectric, waits for the home feed, prints the texts on screen and writes target/start.png. Not a test (surefire runs it only when asked by name).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StubServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shouyeFragment feed = Ui.fragment(home, shouyeFragment.class);
        // Waits only for some rows and a non-empty banner, not for the exact counts openFeed
        // requires.
        Ui.waitUntil("the home feed", () -> Ui.rows(feed.listView) != null && !feed.lunboitems.isEmpty());
        View root = home.getWindow().getDecorView();
        System.out.println("=== " + home.getClass().getSimpleName() + " ===");
        for (String text : Ui.texts(root)) {
            System.out.println(text);
        }
        // The bitmap takes the laid-out size of the decor view, in pixels, so it covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality 100 has no effect. compress returns false when it
            // fails, and assertTrue turns that into a failed run.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("=== screen written to " + png.getAbsolutePath() + " ===");
    }
}
