/*
 * Converts dp to pixels with the system display density read once when the class loads, and widens
 * a view's touch target by giving its parent a TouchDelegate.
 */
package com.obdera.framework.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dp2px(int dp) {
        // Adding 0.5 rounds positive values to the nearest pixel: 3 dp at density 2.75 gives 8.25
        // + 0.5, truncated to 8.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 扩大控件的点击区域（单位px）
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        // Posting waits until after layout so getHitRect sees real bounds; a parent keeps only one
        // TouchDelegate, so a later call on a sibling replaces this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
