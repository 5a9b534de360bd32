/*
 * Holds one Snackbar in a static field that any screen can reach.
 */
package com.brimeno.fruit_net.utils;

import android.support.design.widget.Snackbar;

/**
 * 功能：全局共用的 Snackbar，没有显示过时为 null
 */
public class SnackbarUtil {
    public static Snackbar mSnackbar;
}
