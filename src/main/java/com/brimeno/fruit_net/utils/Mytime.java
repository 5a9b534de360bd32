/*
 * Formats the current time and measures the minutes between two stored times, both using the one
 * pattern in FORMAT.
 */
package com.brimeno.fruit_net.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：时间，格式为 "yyyy-MM-dd HH:mm:ss"
 */
public class Mytime {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getStringToday() {
        return new SimpleDateFormat(FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * 从 then 到 now 经过的分钟数。时间后面可以带后缀（收藏 "sc"、阅读 "yd"），解析时忽略；
     * 无法解析的时间当作 0 分钟。
     */
    public static float getTwoDaysMimits(String now, String then) {
        Date nowDate = parse(now);
        Date thenDate = parse(then);
        if (nowDate == null || thenDate == null) {
            return 0;
        }
        // Two times 90 seconds apart give 1.5; a then that is later than now gives a negative
        // value.
        return (nowDate.getTime() - thenDate.getTime()) / 60000f;
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // This parse stops where the pattern ends, so any suffix is ignored, and it returns null
        // on failure. A new formatter on each call means no formatter is shared between threads.
        return new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time, new ParsePosition(0));
    }
}
