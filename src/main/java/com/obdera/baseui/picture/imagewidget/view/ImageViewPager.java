/*
 * ViewPager for browsing large images that catches IllegalArgumentException from touch
 * interception and reports the event as not intercepted.
 */
package com.obdera.baseui.picture.imagewidget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 翻看大图的ViewPager；图片缩放等多点触摸时ViewPager可能抛出的越界异常被忽略
 */
public class ImageViewPager extends ViewPager {

    public ImageViewPager(Context context) {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the gesture with the current page's image view.
            return false;
        }
    }
}
