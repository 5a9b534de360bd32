/*
 * Drives HomeActivity's 我的 tab under Robolectric. It checks cache measuring and clearing on
 * internal and external storage, and the size formatter behind them. It checks the push and
 * data-saving switches, whose state lives in shared preferences and carries over to a newly built
 * HomeActivity. It also covers the version check against the test server and the rows that start
 * other screens. Most tests build a HomeActivity, tap the tab's radio button and then a row, and
 * read the result from views, the latest toast, shared preferences or the next started intent.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimeno.fruit_net.activity.HomeActivity;
import com.brimeno.fruit_net.activity.acticity_guanyuwm;
import com.brimeno.fruit_net.activity.loginActivity;
import com.brimeno.fruit_net.activity.personInfos;
import com.brimeno.fruit_net.activity.shoucangActivity;
import com.brimeno.fruit_net.activity.shoucang_dg_Activity;
import com.brimeno.fruit_net.activity.yuedu_history_activity;
import com.brimeno.fruit_net.activity.yuedu_history_dg_activity;
import com.brimeno.fruit_net.fragment.fruitguideFragment.hotFruitsFragment;
import com.brimeno.fruit_net.utils.DataCleanManager;
import com.brimeno.fruit_net.utils.SizeConverter;
import com.brimeno.fruit_net.utils.spUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** The 我的 tab: cache, switches, version check, about page and the rows to other screens. */
public class WodeTest extends AppTest {

    /**
     * setup takes the activity to resumed and visible before the tab's radio button is clicked, so
     * the tab's views are filled when this returns.
     */
    private static HomeActivity openWode() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_home_wode).performClick();
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static String started(HomeActivity home) {
        // Removes the next started intent from Robolectric's queue; when nothing was started this
        // throws.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private static int picture(HomeActivity home, int id) {
        // The resource ID the background drawable was made from, which tells a switch's open and
        // off images apart.
        return shadowOf(home.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the size matters, so the file holds that many zero bytes.
            out.write(new byte[bytes]);
        }
    }

    /** What Universal Image Loader loads into each row's picture on screen. */
    private static List<String> pictures(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows attached as children are visited, so only those on screen; rows with no
            // iv_pic view are skipped.
            View picture = list.getChildAt(i).findViewById(R.id.iv_pic);
            if (picture != null) {
                // Gives null when Universal Image Loader has no load pending for that view.
                out.add(ImageLoader.getInstance().getLoadingUriForView((ImageView) picture));
            }
        }
        return out;
    }

    @Test
    public void cacheSizeShowsWhenTheTabOpensAndClearingRemovesIt() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        File cache = home.getCacheDir();
        // 1024 + 512 = 1536 bytes, and 1536 / 1024 is 1.50 KB; the file in the subfolder counts,
        // so the size is summed down the folder tree.
        write(new File(cache, "a"), 1024);
        write(new File(cache, "pictures/b"), 512);
        // The tab measures the cache when it opens, so the files are written before the click.
        home.findViewById(R.id.rb_home_wode).performClick();
        assertEquals("1.50KB", text(home, R.id.tv_wode_huancundata));

        home.findViewById(R.id.ll_wode_huancun).performClick();
        // Clearing deletes the subfolder as well, which leaves the cache folder itself empty.
        assertEquals(0, cache.listFiles().length);
        assertEquals("0.00B", text(home, R.id.tv_wode_huancundata));
        assertEquals("已清理1.50KB缓存", ShadowToast.getTextOfLatestToast());

        // back on the tab with nothing cached
        home.findViewById(R.id.rb_home_shouye).performClick();
        // Leaving and reopening the tab measures again; with nothing left, clearing toasts that
        // there is nothing to clear instead of a size.
        home.findViewById(R.id.rb_home_wode).performClick();
        home.findViewById(R.id.ll_wode_huancun).performClick();
        assertEquals("当前没有可清理的缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withStorageMountedTheExternalCacheIsMeasuredAndCleared() throws Exception {
        // With external storage mounted, the external cache is measured; 3 × 1024 × 1024 bytes
        // divide down to exactly 3.00 MB.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        File cache = home.getExternalCacheDir();
        write(new File(cache, "a/b"), 3 * 1024 * 1024);
        home.findViewById(R.id.rb_home_wode).performClick();
        assertEquals("3.00MB", text(home, R.id.tv_wode_huancundata));

        home.findViewById(R.id.ll_wode_huancun).performClick();
        assertEquals(0, cache.listFiles().length);
        assertEquals("已清理3.00MB缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sizesStepThroughTheUnitsWithTwoDecimals() {
        // Each unit starts at 1024 of the one below it, and every value keeps two decimals: 1023
        // stays in bytes, 1310720 / 1048576 is 1.25 MB, and 5 × 512 MB is 2560 MB, which is 2.50
        // GB.
        assertEquals("0.00B", SizeConverter.FormetFileSize(0));
        assertEquals("1023.00B", SizeConverter.FormetFileSize(1023));
        assertEquals("1.00KB", SizeConverter.FormetFileSize(1024));
        assertEquals("1.25MB", SizeConverter.FormetFileSize(1310720));
        assertEquals("2.50GB", SizeConverter.FormetFileSize(5L * 512 * 1024 * 1024));
        // A null folder and one that does not exist both measure 0.
        assertEquals(0, DataCleanManager.getFolderSize(null));
        assertEquals(0, DataCleanManager.getFolderSize(new File("no such folder")));
    }

    @Test
    public void pushSwitchStopsAndResumesPushAndARestartShowsIt() throws Exception {
        // JPushInterface keeps its state in a private static field with no getter, so the test
        // reads it by reflection; getBoolean(null) works because the field is static.
        java.lang.reflect.Field stopped = JPushInterface.class.getDeclaredField("stopped");
        stopped.setAccessible(true);
        HomeActivity home = openWode();
        assertEquals(R.drawable.switch_open, picture(home, R.id.iv_wode_xiaoxikaiguan));
        // Push is running once the activity is up, and the switch shows its open image.
        assertFalse(stopped.getBoolean(null));

        home.findViewById(R.id.ll_wode_openTuisong).performClick();
        // Tapping the row stops push, saves isTuisong as false and shows the off image.
        assertTrue(stopped.getBoolean(null));
        assertFalse(spUtil.getBoolean(home, "isTuisong", true));
        assertEquals(R.drawable.switch_off, picture(home, R.id.iv_wode_xiaoxikaiguan));

        HomeActivity again = openWode();
        // A new HomeActivity reads isTuisong back, so it starts on the off image; tapping again
        // resumes push and saves true.
        assertEquals(R.drawable.switch_off, picture(again, R.id.iv_wode_xiaoxikaiguan));
        again.findViewById(R.id.ll_wode_openTuisong).performClick();
        assertFalse(stopped.getBoolean(null));
        assertTrue(spUtil.getBoolean(again, "isTuisong", false));
        assertEquals(R.drawable.switch_open, picture(again, R.id.iv_wode_xiaoxikaiguan));
    }

    @Test
    public void dataSavingSwitchMakesTheListsLoadNoPictures() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView feed = HomeFeedTest.openFeed(home).listView;
        // With data saving off, the first feed row asks for a picture.
        assertNotNull(pictures(feed).get(0));
        home.findViewById(R.id.rb_home_wode).performClick();
        assertEquals(R.drawable.switch_off, picture(home, R.id.iv_wode_shengliuliang));
        home.findViewById(R.id.ll_wode_shengliuliang).performClick();
        // Turning data saving on saves isshengliuliang and flips the switch image at once.
        assertTrue(spUtil.getBoolean(home, "isshengliuliang", false));
        assertEquals(R.drawable.switch_open, picture(home, R.id.iv_wode_shengliuliang));

        // Only a HomeActivity built after the switch shows its effect: both its news feed and its
        // hot fruits list ask for no picture on any row on screen.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView news = HomeFeedTest.openFeed(again).listView;
        again.findViewById(R.id.rb_home_zhuanti).performClick();
        ListView fruits = Ui.fragment(again, hotFruitsFragment.class).listView;
        Ui.waitForRows("hot fruits", fruits, 10);
        List<String> none = new ArrayList<>(pictures(news));
        none.addAll(pictures(fruits));
        // More than one row must be checked, so an empty pair of lists cannot pass the loop below.
        assertTrue(none.size() > 1);
        for (String uri : none) {
            assertNull(uri);
        }
        again.findViewById(R.id.rb_home_wode).performClick();
        // The new activity restores the switch image from the saved value.
        assertEquals(R.drawable.switch_open, picture(again, R.id.iv_wode_shengliuliang));
    }

    @Test
    public void versionCheckSaysCurrentOrOffersTheNewerVersion() {
        HomeActivity home = openWode();
        assertEquals("当前版本: 1.0", text(home, R.id.tv_wode_localversion));
        // The tab fetches the server's version in the background and saves it under
        // serviceAppversion; the test waits for that before clicking.
        Ui.waitUntil("the server's version", () -> "1.0".equals(spUtil.getString(home, "serviceAppversion", "")));
        home.findViewById(R.id.ll_wode_version).performClick();
        // Equal versions give the up-to-date toast.
        assertEquals("当前为最新版本,无需更新", ShadowToast.getTextOfLatestToast());

        // From here the test server reports 1.1, which a newly opened tab saves and treats as
        // newer than 1.0.
        StubServer.setVersionName("1.1");
        HomeActivity again = openWode();
        Ui.waitUntil("the newer version", () -> "1.1".equals(spUtil.getString(again, "serviceAppversion", "")));
        again.findViewById(R.id.ll_wode_version).performClick();
        // The dialog can appear only after the click's work reaches the looper, so the test waits
        // for it.
        Ui.waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog buttons post their click to a handler, so the looper must run before the
        // download intent gets started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // Accepting the update opens the download address through ACTION_VIEW.
        assertEquals("https://app.portal-two.example/download/fruit_net.apk", download.getDataString());
    }

    @Test
    public void versionCheckWithTheServerUnreachableToastsTheFailure() {
        // With the server stopped, the version request fails; the toast comes from the request's
        // callback, so the test waits for it.
        StubServer.stop();
        HomeActivity home = openWode();
        home.findViewById(R.id.ll_wode_version).performClick();
        Ui.waitUntil("the failure toast", () -> "检查更新失败,请稍后再试~!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutPageOpensFromItsRowAndGoesBack() {
        HomeActivity home = openWode();
        home.findViewById(R.id.ll_wode_aboutus).performClick();
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(acticity_guanyuwm.class.getName(), about.getComponent().getClassName());
        acticity_guanyuwm page = Robolectric.buildActivity(acticity_guanyuwm.class, about).setup().get();
        // The about page shows the same local version.
        assertEquals("版本: 1.0", ((TextView) page.findViewById(R.id.tv_guanyu_version)).getText().toString());
        page.findViewById(R.id.iv_guanyu_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void nameRowOpensLoginOrProfileAndTheOtherRowsTheirLists() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.rb_home_wode).performClick();
        // While logged out, the name row shows the login prompt and opens loginActivity.
        assertEquals("登录/注册", text(home, R.id.tv_wode_myname));
        home.findViewById(R.id.ll_wode_name).performClick();
        assertEquals(loginActivity.class.getName(), started(home));

        // Rows and screens pair by index: each tap should start the screen at the same position.
        int[] rows = {R.id.ll_wode_shoucang, R.id.ll_wode_history, R.id.ll_wode_dg_shoucang, R.id.ll_wode_dg_history};
        Class<?>[] screens = {shoucangActivity.class, yuedu_history_activity.class, shoucang_dg_Activity.class,
                yuedu_history_dg_activity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }

        // the login screen stores the account and finishes; the tab comes back
        spUtil.putBoolean(home, "isdenglu", true);
        spUtil.putString(home, "theName", "果友1234");
        // Pausing and resuming makes the tab read isdenglu and theName again; the name row then
        // shows ID: followed by the name, and opens personInfos.
        controller.pause().resume();
        assertEquals("ID: 果友1234", text(home, R.id.tv_wode_myname));
        home.findViewById(R.id.ll_wode_name).performClick();
        assertEquals(personInfos.class.getName(), started(home));
    }
}
