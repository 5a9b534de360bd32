package com.brimeno.fruit_net.globle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.brimeno.fruit_net.R;

/**
 * 功能：Universal Image Loader 的显示选项
 */
public class ImageLoaderOptions {
    /**
     * 加载中、地址为空和加载失败时都显示占位图，加载完淡入。
     */
    public static DisplayImageOptions fadein_options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.aa_photo_empty)
            .showImageForEmptyUri(R.drawable.aa_photo_empty)
            .showImageOnFail(R.drawable.aa_photo_empty)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();
    /**
     * 只淡入，没有占位图。
     */
    public static DisplayImageOptions fadeinOnly_options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();
}
