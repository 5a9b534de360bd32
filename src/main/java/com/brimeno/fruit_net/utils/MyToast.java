/*
 * Shows a toast with the given text and duration through Toast.makeText.
 */
package com.brimeno.fruit_net.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 功能：吐司
 */
public class MyToast {
    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
