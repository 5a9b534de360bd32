// Stand-in for the JPush push service SDK (cn.jpush.android.api), written for this project:
// no push server exists here, so it only remembers whether push is stopped. No networking.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** True before init and after stopPush, until resumePush. */
    private static boolean stopped = true;

    private JPushInterface() {
    }

    public static void init(Context context) {
        // The context is ignored here, whereas the real SDK's init uses it to start its service.
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

}
