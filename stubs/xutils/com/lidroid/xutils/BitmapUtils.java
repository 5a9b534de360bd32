// Stand-in for the xUtils 2 bitmap loader (com.lidroid.xutils), written for this project:
// hands each image on to Universal Image Loader, which the app initialises in its Application.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {

    private DisplayImageOptions options = new DisplayImageOptions.Builder().build();

    /**
     * The context is ignored; the library's BitmapUtils uses it for its disk cache.
     */
    public BitmapUtils(Context context) {
    }

    /** The drawable shown while loading, for an empty url and when loading fails. */
    public void configDefaultLoadingImage(int resId) {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .build();
    }

    public void display(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
