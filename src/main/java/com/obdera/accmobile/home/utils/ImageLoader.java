/*
 * Wraps the Universal Image Loader singleton. On the first call it initializes the loader with a
 * default configuration, then shows url in imageView. The placeholder appears while loading, for
 * an empty URL and on failure, and decoded images are cached in memory.
 */
package com.obdera.accmobile.home.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 网络图片显示（Universal Image Loader）：加载中和失败时显示placeholder
 */
public class ImageLoader {

    public static void displayImage(Activity activity, ImageView imageView, String url, int placeholder) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // init must come before displayImage. The singleton is process-wide, so the first caller's
        // application context configures it and later calls skip this step.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .build();
        loader.displayImage(url, imageView, options);
    }
}
