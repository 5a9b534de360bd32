/*
 * Fragment that shows one full-page topic image whose address comes from the arguments Bundle,
 * loaded asynchronously with the shared fade-in options.
 */
package com.brimeno.fruit_net.fragment.moreTopicsFragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brimeno.fruit_net.fragment.BaseFragment;
import com.brimeno.fruit_net.globle.ImageLoaderOptions;

/**
 * 功能：专题大图，一页一张
 */
public class topicimageFragment extends BaseFragment {
    private ImageView imageView;

    /**
     * Putting the address in the arguments rather than a field lets it survive when the framework
     * recreates the fragment.
     */
    public static topicimageFragment newInstance(String url) {
        topicimageFragment fragment = new topicimageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView() {
        imageView = new ImageView(getActivity());
        // FIT_CENTER scales the whole image to fit the page without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void initData() {
        // getArguments() is set only through newInstance; a fragment built with the plain
        // constructor would hit null here.
        ImageLoader.getInstance().displayImage(getArguments().getString("url"), imageView, ImageLoaderOptions.fadein_options);
    }
}
