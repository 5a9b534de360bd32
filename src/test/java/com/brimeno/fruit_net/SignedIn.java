/*
 * Gives tests a logged-in user. It first posts the code and reg forms straight to the server with
 * Apache HttpClient, then logs in through loginActivity's screen and checks the "isdenglu"
 * preference. ajax reads an account endpoint with App.cookieStore, so it sees the user's account
 * only after logIn has run in the same process.
 */
package com.brimeno.fruit_net;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.brimeno.fruit_net.activity.loginActivity;
import com.brimeno.fruit_net.globle.App;
import com.brimeno.fruit_net.utils.spUtil;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A user with an account on the replacement server, logged in through the login screen. */
final class SignedIn {
    /**
     * The same phone and password serve both registration and login.
     */
    static final String PHONE = "13800001234";
    static final String PASS = "secret66";

    /**
     * Only static helpers; never instantiated.
     */
    private SignedIn() {
    }

    /** Registers the account on the server (the register screens have their own tests), then logs in. */
    static void logIn() throws Exception {
        // The code request must come first, since reg sends the code that StubServer.codeFor gives
        // for this phone.
        post("code", "name", PHONE);
        // Both "pass" and "passs" carry the same password.
        post("reg", "name", PHONE, "code", StubServer.codeFor(PHONE), "pass", PASS, "passs", PASS);
        loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(PASS);
        login.findViewById(R.id.bt_login).performClick();
        // Login counts as done when the activity finishes itself. The stored flag then confirms it
        // succeeded rather than merely closed.
        Ui.waitUntil("the login", login::isFinishing);
        assertEquals(true, spUtil.getBoolean(login, "isdenglu", false));
    }

    /** What the logged-in user's account answers at user/ajax/?s=query, read with the app's cookies. */
    static String ajax(String query) throws Exception {
        DefaultHttpClient client = new DefaultHttpClient();
        // Sharing App.cookieStore makes this request carry the session cookies the login stored.
        client.setCookieStore(App.cookieStore);
        return EntityUtils.toString(client.execute(new HttpGet("https://app.service.example/user/ajax/?s=" + query))
                .getEntity(), "UTF-8");
    }

    /**
     * form alternates field names and values, so it must have an even length; an odd one fails at
     * form[i + 1].
     */
    private static void post(String s, String... form) throws Exception {
        HttpPost post = new HttpPost("https://service.example/user/load/?s=" + s);
        List<NameValuePair> pairs = new ArrayList<>();
        for (int i = 0; i < form.length; i += 2) {
            pairs.add(new BasicNameValuePair(form[i], form[i + 1]));
        }
        post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        // The response body is read to the end and released; its content is not used.
        EntityUtils.consume(new DefaultHttpClient().execute(post).getEntity());
    }
}
