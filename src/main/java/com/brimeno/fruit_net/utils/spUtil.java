/*
 * Reads and writes values in the private SharedPreferences file config, and encodes keywords for
 * the search server and passwords before they are stored.
 */
package com.brimeno.fruit_net.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能：SharedPreferences 存取，所有键都在同一个文件 config 里
 */
public class spUtil {
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        // The file is opened on every call, and every getter and putter goes through here.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously on the calling thread, and its result is not checked.
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    /**
     * 搜索服务器只认 GBK 编码的关键字：返回关键字按 GBK 百分号编码后的文本，如 "苹果" 为 "%C6%BB%B9%FB"。
     */
    public static String UTF8toGBK(String str) {
        try {
            return URLEncoder.encode(str, "GBK");
        } catch (UnsupportedEncodingException e) {
            // GBK isn't one of the charsets every Java runtime must provide; if it is missing, the
            // checked exception is rethrown as an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 密码不存明文，只存它的 SHA-256 摘要：返回 UTF-8 文本摘要的小写十六进制，共 64 个字符。
     */
    public static String toSHA256(String str) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(str.getBytes("UTF-8"))) {
                // %02x prints a byte's unsigned value as two digits, so 10 gives 0a and -1 gives
                // ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform provides SHA-256 and UTF-8, so this only turns the checked
            // exceptions into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
