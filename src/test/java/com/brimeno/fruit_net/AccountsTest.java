/*
 * Robolectric tests that drive the account screens end to end against StubServer. They check the
 * toasts, the screens that get started, the keys in the config preferences and App.cookieStore.
 * The helpers chain together: submit fills fields in order and taps a button, toastOf returns the
 * toast that tap brought, next checks and builds the screen an activity started, and register runs
 * the phone and register screens with the code StubServer.codeFor gives. Most tests first register
 * PHONE with secret1, so the account exists on the server and the app is logged in before the case
 * under test starts.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brimeno.fruit_net.activity.HomeActivity;
import com.brimeno.fruit_net.activity.changeMima_activity;
import com.brimeno.fruit_net.activity.loginActivity;
import com.brimeno.fruit_net.activity.personInfos;
import com.brimeno.fruit_net.activity.reset_password_activity;
import com.brimeno.fruit_net.activity.shoujihao_activity;
import com.brimeno.fruit_net.activity.shoujihao_zhaohui_activity;
import com.brimeno.fruit_net.activity.zhuce_activity;
import com.brimeno.fruit_net.dbdao.yueduDao;
import com.brimeno.fruit_net.globle.App;
import com.brimeno.fruit_net.utils.spUtil;
import com.lidroid.xutils.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Log in, register, forgot password, profile, change password and log out. */
public class AccountsTest extends AppTest {
    /** Only the passwords' SHA-256 is kept, never their text. */
    private static final String SECRET1_SHA256 = "5b1d9d6a65bf51cfc5d39ab5f657c3f1ce7d285e69d61d65355dd8b9c017e26d";
    /**
     * The stored value expected once the password has become newpass1, whether by reset or by
     * change.
     */
    private static final String NEWPASS1_SHA256 = "1660382def1e8814b7d54af9a621432e74baafa07427070adf615559e05241a0";

    /**
     * Eleven digits; ten-digit and twelve-digit phones are refused below as wrong. After
     * registering, this account's nickname is 果友 followed by its last four digits.
     */
    static final String PHONE = "13800001234";
    /**
     * Field ids in the order submit fills them: ZHUCE and RESET take code, password and password
     * again, and MIMA takes old, new and new again.
     */
    static final int[] LOGIN = {R.id.et_login_username, R.id.et_login_password};
    static final int[] ZHUCE = {R.id.zc_yzm, R.id.et_zhuce_mima, R.id.et_yanzheng_mima};
    static final int[] RESET = {R.id.zc_yzm, R.id.et_zhuce_mima_cz, R.id.et_yanzheng_mima_cz};
    static final int[] MIMA = {R.id.et_mima_old, R.id.et_mima_new, R.id.et_mima_again};

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the action and returns the text of the toast it brings (waiting for an answer if need be). */
    private static String toastOf(Runnable action) {
        // The count is taken before the action so an earlier toast can't pass. Counting rather
        // than comparing text still works when the same message shows twice in a row, as with the
        // two empty-field logins.
        int before = ShadowToast.shownToastCount();
        action.run();
        Ui.waitUntil("a toast", () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the values into the fields and taps the button; returns the toast. */
    private static String submit(Activity screen, int button, int[] fields, String... values) {
        // values must have at least fields.length entries; any extra values are ignored.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) screen.findViewById(fields[i])).setText(values[i]);
        }
        return toastOf(() -> screen.findViewById(button).performClick());
    }

    /** The screen the activity started, checked to be of that class, built and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is matched only once; if no screen was started, the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The screen is built from that intent so the extras the previous screen set reach it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A screen opened on its own. */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Sends the phone on a phone screen (register or forgot) and waits for the screen to hand on. */
    private static void sendPhone(Activity phoneScreen, String phone) {
        ((EditText) phoneScreen.findViewById(R.id.shoujihao_tt)).setText(phone);
        phoneScreen.findViewById(R.id.shouji_zhuce).performClick();
        // The phone screen finishes once it has handed on, which marks the code as sent.
        Ui.waitUntil("the code to be sent", phoneScreen::isFinishing);
    }

    /** Registers through the phone and register screens (which log in). */
    private static void register(Activity phoneScreen, String phone, String pass) {
        sendPhone(phoneScreen, phone);
        zhuce_activity zhuce = next(phoneScreen, zhuce_activity.class);
        assertEquals("注册成功,已登录!", submit(zhuce, R.id.bt_zhuce, ZHUCE, StubServer.codeFor(phone), pass, pass));
        assertTrue(zhuce.isFinishing());
    }

    /** The 我的 tab's name row after the home screen comes back to the front. */
    private static String wodeName(ActivityController<HomeActivity> home) {
        // Pausing and resuming runs the home screen's resume path, which is where the name row is
        // expected to refresh.
        home.pause().resume();
        return ((TextView) home.get().findViewById(R.id.tv_wode_myname)).getText().toString();
    }

    /** The home screen, on its 我的 tab. */
    private static ActivityController<HomeActivity> wodeTab() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.rb_home_wode).performClick();
        return home;
    }

    /** The first EditText under v (the nickname dialog's field has no id). */
    private static EditText editIn(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        // Searches depth-first in child order, and the first EditText found wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = editIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the nickname row, types the name into its dialog and saves; returns the toast. */
    private static String editNike(personInfos profile, String nike) {
        profile.findViewById(R.id.ll_person_nike).performClick();
        // The dialog opened by the tap is the latest one Robolectric recorded.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        editIn(d.getWindow().getDecorView()).setText(nike);
        return toastOf(() -> d.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    @Test
    public void logInFromTheWodeTabStoresTheAccountAndShowsTheNickname() {
        register(open(shoujihao_activity.class), PHONE, "secret1");
        // the account is on the server; the app starts afresh
        app().getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        App.cookieStore = null;

        ActivityController<HomeActivity> home = wodeTab();
        // With no stored login the name row offers login or registration, and tapping it opens
        // loginActivity.
        assertEquals("登录/注册", wodeName(home));
        home.get().findViewById(R.id.ll_wode_name).performClick();
        loginActivity login = next(home.get(), loginActivity.class);
        assertEquals("登录成功!", submit(login, R.id.bt_login, LOGIN, PHONE, "secret1"));
        assertTrue(login.isFinishing());
        // A successful login fills App.cookieStore, and its first cookie is the FRUITSID session.
        assertNotNull(App.cookieStore);
        assertEquals("FRUITSID", App.cookieStore.getCookies().get(0).getName());
        assertEquals(PHONE, spUtil.getString(login, "username", ""));
        // Equals spUtil.toSHA256 applied to secret1.
        assertEquals(SECRET1_SHA256, spUtil.getString(login, "userpassword", ""));
        assertTrue(spUtil.getBoolean(login, "isdenglu", false));
        assertEquals("果友1234", spUtil.getString(login, "theName", ""));
        // thelastTime must follow Mytime's yyyy-MM-dd HH:mm:ss pattern.
        assertTrue(spUtil.getString(login, "thelastTime", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Back at the front, the row shows the nickname with an ID: prefix.
        assertEquals("ID: 果友1234", wodeName(home));

        // A fresh login screen's two links: register opens shoujihao_activity and forgot opens
        // shoujihao_zhaohui_activity.
        loginActivity links = open(loginActivity.class);
        links.findViewById(R.id.tv_login_zhuce).performClick();
        assertEquals(shoujihao_activity.class.getName(), shadowOf(links).getNextStartedActivity().getComponent().getClassName());
        links.findViewById(R.id.tv_login_wangji).performClick();
        assertEquals(shoujihao_zhaohui_activity.class.getName(), shadowOf(links).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInRefusesEmptyFieldsAndOfflineAndAnswersUnknownAccountWrongPasswordAndNoServer() {
        register(open(shoujihao_activity.class), PHONE, "secret1");
        // Set to logged out first, so the last assertion shows that none of the refused attempts
        // logged in.
        spUtil.putBoolean(app(), "isdenglu", false);
        loginActivity login = open(loginActivity.class);
        // A password of one space counts as empty, and so does an empty phone.
        assertEquals("账号或密码不能为空~！", submit(login, R.id.bt_login, LOGIN, PHONE, " "));
        assertEquals("账号或密码不能为空~！", submit(login, R.id.bt_login, LOGIN, "", "secret1"));
        // An unknown phone and a wrong password get separate messages.
        assertEquals("账号不存在！", submit(login, R.id.bt_login, LOGIN, "13900009999", "secret1"));
        assertEquals("密码错误！", submit(login, R.id.bt_login, LOGIN, PHONE, "secret2"));
        // With the stub server stopped, login answers with a retry message; once offline, the
        // network message comes instead.
        StubServer.stop();
        assertEquals("登录失败,请重试！", submit(login, R.id.bt_login, LOGIN, PHONE, "secret1"));
        Ui.offline();
        assertEquals("请检查网络是否连接~！", submit(login, R.id.bt_login, LOGIN, PHONE, "secret1"));
        assertFalse(login.isFinishing());
        assertFalse(spUtil.getBoolean(app(), "isdenglu", false));
    }

    @Test
    public void registerFromTheLoginScreenLogsInWithANickname() {
        // Built before registering, so wodeName shows that the login reached a screen that was
        // already open.
        ActivityController<HomeActivity> home = wodeTab();
        loginActivity login = open(loginActivity.class);
        login.findViewById(R.id.tv_login_zhuce).performClick();
        shoujihao_activity phoneScreen = next(login, shoujihao_activity.class);
        // register also asserts the success toast and that the register screen finishes.
        register(phoneScreen, PHONE, "secret1");
        assertEquals(PHONE, spUtil.getString(app(), "username", ""));
        assertEquals(SECRET1_SHA256, spUtil.getString(app(), "userpassword", ""));
        assertTrue(spUtil.getBoolean(app(), "isdenglu", false));
        assertEquals("FRUITSID", App.cookieStore.getCookies().get(0).getName());
        assertEquals("ID: 果友1234", wodeName(home));
    }

    @Test
    public void registerRefusesBadPhonesAndPasswordsAndAWrongCode() {
        register(open(shoujihao_activity.class), PHONE, "secret1");
        shoujihao_activity phoneScreen = open(shoujihao_activity.class);
        assertEquals("请输入手机号", submit(phoneScreen, R.id.shouji_zhuce, new int[] {R.id.shoujihao_tt}, " "));
        // Ten digits; the next line uses PHONE, which is already registered by then.
        assertEquals("手机号不对", submit(phoneScreen, R.id.shouji_zhuce, new int[] {R.id.shoujihao_tt}, "1380000123"));
        assertEquals("该手机号已被注册！", submit(phoneScreen, R.id.shouji_zhuce, new int[] {R.id.shoujihao_tt}, PHONE));
        assertFalse(phoneScreen.isFinishing());

        sendPhone(phoneScreen, "13900005678");
        zhuce_activity zhuce = next(phoneScreen, zhuce_activity.class);
        String code = StubServer.codeFor("13900005678");
        assertEquals("密码不能为空~！", submit(zhuce, R.id.bt_zhuce, ZHUCE, "", "secret1", "secret1"));
        assertEquals("两次输入密码不一致！", submit(zhuce, R.id.bt_zhuce, ZHUCE, code, "secret1", "secret2"));
        assertEquals("密码不得小于6位或大于32位！", submit(zhuce, R.id.bt_zhuce, ZHUCE, code, "12345", "12345"));
        // 33 characters, one past the limit, as 12345 is one short of 6.
        String longPass = "123456789012345678901234567890123";
        assertEquals("密码不得小于6位或大于32位！", submit(zhuce, R.id.bt_zhuce, ZHUCE, code, longPass, longPass));
        // Any six digits other than the real code.
        String wrong = code.equals("123456") ? "654321" : "123456";
        assertEquals("注册失败,请重试！验证码或，密码错误", submit(zhuce, R.id.bt_zhuce, ZHUCE, wrong, "secret1", "secret1"));
        assertFalse(zhuce.isFinishing());
        // Failed registrations leave the stored login of PHONE untouched.
        assertEquals(PHONE, spUtil.getString(app(), "username", ""));
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsIn() {
        register(open(shoujihao_activity.class), PHONE, "secret1");
        // Logged out in the app only; the account and its password stay on the server.
        spUtil.putBoolean(app(), "isdenglu", false);
        App.cookieStore = null;
        loginActivity login = open(loginActivity.class);
        login.findViewById(R.id.tv_login_wangji).performClick();
        shoujihao_zhaohui_activity phoneScreen = next(login, shoujihao_zhaohui_activity.class);
        sendPhone(phoneScreen, PHONE);
        reset_password_activity reset = next(phoneScreen, reset_password_activity.class);
        String code = StubServer.codeFor(PHONE);
        assertEquals("重置密码成功!", submit(reset, R.id.bt_zhuce_cz, RESET, code, "newpass1", "newpass1"));
        assertTrue(reset.isFinishing());
        assertTrue(spUtil.getBoolean(app(), "isdenglu", false));
        assertEquals(NEWPASS1_SHA256, spUtil.getString(app(), "userpassword", ""));
        assertEquals("FRUITSID", App.cookieStore.getCookies().get(0).getName());

        loginActivity again = open(loginActivity.class);
        // The old password stops working once it has been reset.
        assertEquals("密码错误！", submit(again, R.id.bt_login, LOGIN, PHONE, "secret1"));
        assertEquals("登录成功!", submit(again, R.id.bt_login, LOGIN, PHONE, "newpass1"));
    }

    @Test
    public void forgotPasswordRefusesBadPhonesAndPasswordsAndWrongCodes() {
        register(open(shoujihao_activity.class), PHONE, "secret1");
        int[] phone = {R.id.shoujihao_tt};
        shoujihao_zhaohui_activity phoneScreen = open(shoujihao_zhaohui_activity.class);
        assertEquals("请输入手机号", submit(phoneScreen, R.id.shouji_zhuce, phone, ""));
        // Twelve digits are refused by length, while eleven characters with letters get the format
        // message instead.
        assertEquals("手机号不对", submit(phoneScreen, R.id.shouji_zhuce, phone, "138000012345"));
        assertEquals("账号错误不存在", submit(phoneScreen, R.id.shouji_zhuce, phone, "13900009999"));
        assertEquals("账号格式错误！", submit(phoneScreen, R.id.shouji_zhuce, phone, "1380000abcd"));
        assertFalse(phoneScreen.isFinishing());

        sendPhone(phoneScreen, PHONE);
        reset_password_activity reset = next(phoneScreen, reset_password_activity.class);
        String code = StubServer.codeFor(PHONE);
        assertEquals("密码不能为空~！", submit(reset, R.id.bt_zhuce_cz, RESET, code, "", ""));
        assertEquals("两次输入密码不一致！", submit(reset, R.id.bt_zhuce_cz, RESET, code, "newpass1", "newpass2"));
        assertEquals("密码不得小于6位或大于32位！", submit(reset, R.id.bt_zhuce_cz, RESET, code, "12345", "12345"));
        // A five-digit code is refused as a format error, which is a different message from a
        // wrong six-digit code.
        assertEquals("账号或者验证码格式错误", submit(reset, R.id.bt_zhuce_cz, RESET, "12345", "newpass1", "newpass1"));
        String wrong = code.equals("123456") ? "654321" : "123456";
        assertEquals("验证码错误", submit(reset, R.id.bt_zhuce_cz, RESET, wrong, "newpass1", "newpass1"));
        assertFalse(reset.isFinishing());
        loginActivity login = open(loginActivity.class);
        // None of the refused resets changed the password.
        assertEquals("登录成功!", submit(login, R.id.bt_login, LOGIN, PHONE, "secret1"));
    }

    @Test
    public void profileEditsTheNicknameChangesThePasswordAndLogsOut() {
        register(open(shoujihao_activity.class), PHONE, "secret1");
        // A reading record makes sure a database exists, so that logout's deleting of databases
        // can be seen.
        new yueduDao(app()).add("水果动态", "d", "1005", "", "t", "1", "2026-03-01 10:00:00yd");
        ActivityController<HomeActivity> home = wodeTab();
        assertEquals("ID: 果友1234", wodeName(home));
        home.get().findViewById(R.id.ll_wode_name).performClick();
        personInfos profile = next(home.get(), personInfos.class);
        assertEquals("账号 : " + PHONE, ((TextView) profile.findViewById(R.id.tv_person_username)).getText().toString());
        assertEquals("ID : 果友1234", ((TextView) profile.findViewById(R.id.tv_person_nike)).getText().toString());
        // The profile shows the thelastTime value that login stored.
        assertEquals("最后登录时间 : " + spUtil.getString(app(), "thelastTime", "?"),
                ((TextView) profile.findViewById(R.id.tv_person_logintime)).getText().toString());

        // The new nickname shows on the profile at once and on the 我的 tab after it resumes.
        assertEquals("修改成功!", editNike(profile, "果园小王"));
        assertEquals("ID : 果园小王", ((TextView) profile.findViewById(R.id.tv_person_nike)).getText().toString());
        assertEquals("ID: 果园小王", wodeName(home));

        profile.findViewById(R.id.ll_person_mima).performClick();
        changeMima_activity mima = next(profile, changeMima_activity.class);
        // The change stores the new hash, and from then on the old password is refused.
        assertEquals("修改密码成功!", submit(mima, R.id.bt_mima_change, MIMA, "secret1", "newpass1", "newpass1"));
        assertEquals(NEWPASS1_SHA256, spUtil.getString(app(), "userpassword", ""));
        loginActivity login = open(loginActivity.class);
        assertEquals("密码错误！", submit(login, R.id.bt_login, LOGIN, PHONE, "secret1"));

        personInfos again = open(personInfos.class);
        assertTrue(app().databaseList().length > 0);
        // Logout finishes the profile, sets isdenglu false, writes empty strings rather than
        // removing the keys (so the null defaults below never show), clears the cookie store and
        // deletes every database.
        again.findViewById(R.id.bt_exit_denglu).performClick();
        assertTrue(again.isFinishing());
        assertFalse(spUtil.getBoolean(app(), "isdenglu", true));
        assertEquals("", spUtil.getString(app(), "username", null));
        assertEquals("", spUtil.getString(app(), "userpassword", null));
        assertEquals("", spUtil.getString(app(), "theName", null));
        assertNull(App.cookieStore);
        assertEquals(0, app().databaseList().length);
        assertEquals("登录/注册", wodeName(home));
    }

    @Test
    public void profileRefusesBadNicknamesAndPasswordsAndSendsToLoginWhenTheSessionIsGone() {
        register(open(shoujihao_activity.class), PHONE, "secret1");
        personInfos profile = open(personInfos.class);
        // A space-only nickname counts as empty, and nine characters are too long.
        assertEquals("内容不能为空", editNike(profile, " "));
        assertEquals("您设置的ID过长~!", editNike(profile, "123456789"));
        changeMima_activity mima = open(changeMima_activity.class);
        assertEquals("密码不能为空~！", submit(mima, R.id.bt_mima_change, MIMA, "", "newpass1", "newpass1"));
        assertEquals("两次输入密码不一致！", submit(mima, R.id.bt_mima_change, MIMA, "secret1", "newpass1", "newpass2"));
        assertEquals("密码不得小于6位或大于32位！", submit(mima, R.id.bt_mima_change, MIMA, "secret1", "12345", "12345"));
        assertEquals("原密码错误！", submit(mima, R.id.bt_mima_change, MIMA, "secret2", "newpass1", "newpass1"));
        assertFalse(mima.isFinishing());

        // an empty answer to the nickname change is a failure, not a crash
        HttpUtils server = profile.utils;
        // The swap goes through the profile's utils field; restoring it lets the later calls reach
        // StubServer again.
        profile.utils = Ui.answering("");
        assertEquals("修改失败,请重试！", editNike(profile, "果园小王"));
        profile.utils = server;

        // the session is gone while both screens are open
        StubServer.reset();
        // A refused session finishes the change-password screen, opens loginActivity, sets
        // isdenglu false and clears App.cookieStore.
        assertEquals("修改失败,请尝试重新登录!", submit(mima, R.id.bt_mima_change, MIMA, "secret1", "newpass1", "newpass1"));
        assertTrue(mima.isFinishing());
        next(mima, loginActivity.class);
        assertFalse(spUtil.getBoolean(app(), "isdenglu", true));
        assertNull(App.cookieStore);
        // The profile screen, still open, gets the same answer and also hands over to login.
        assertEquals("修改失败,请尝试重新登录!", editNike(profile, "果园小王"));
        assertTrue(profile.isFinishing());
        next(profile, loginActivity.class);
    }
}
