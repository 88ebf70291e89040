/*
 * Vertical root layout built once per page: an optional title bar on top, then a frame that takes
 * the remaining height and stacks the content under the loading and error overlays. setContent()
 * swaps the content while keeping it lowest in that stack.
 */
package com.obdera.baseui.activity.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.obdera.baseui.activity.delegate.ActivityDelegate;

/**
 * 基类界面的根视图：上方是标题栏（可没有），下方是内容，加载中视图和出错视图盖在内容上。
 */
public class BasePageView extends LinearLayout {

    private final FrameLayout contentFrame;
    private View content;

    public BasePageView(Context context, ActivityDelegate titleBar, View loadingView, View errorView) {
        super(context);
        setOrientation(VERTICAL);
        if (titleBar != null) {
            addView(titleBar.getView());
        }
        contentFrame = new FrameLayout(context);
        // Height 0 with weight 1 makes the frame fill all height left under the title bar.
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        if (loadingView != null) {
            contentFrame.addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Added after the loading view, so the error view draws on top when both are visible.
        if (errorView != null) {
            contentFrame.addView(errorView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** 内容区，供inflate时作父视图 */
    public FrameLayout getContentFrame() {
        return contentFrame;
    }

    /** 设置（或替换）内容，放在加载中和出错视图之下 */
    public void setContent(View view) {
        if (content != null) {
            // Only the previous content is removed; the overlays stay in place.
            contentFrame.removeView(content);
        }
        content = view;
        // Index 0 puts the content below both overlays, which were added earlier in the
        // constructor.
        contentFrame.addView(view, 0);
    }
}
