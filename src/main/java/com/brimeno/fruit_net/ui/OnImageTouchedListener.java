/*
 * Callback with one no-argument method that is called when an image is touched.
 */
package com.brimeno.fruit_net.ui;

/**
 * 功能：查看大图接口
 */
public interface OnImageTouchedListener {
    void onImageTouched();
}
