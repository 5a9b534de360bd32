// Stand-in for the Umeng analytics SDK (com.umeng.analytics), written for this project:
// no analytics service exists here (the real SDK throws under Robolectric).
package com.umeng.analytics;

import android.content.Context;

/**
 * Only onResume and onPause exist here, of the SDK's many calls.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    /** Does nothing: no analytics are recorded. */
    public static void onResume(Context context) {
    }

    /** Does nothing: no analytics are recorded. */
    public static void onPause(Context context) {
    }
}
