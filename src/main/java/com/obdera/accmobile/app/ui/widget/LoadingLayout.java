/*
 * Builds a centered vertical stack in code: a spinner with the shared loading text under it, so
 * the view needs no layout resource of its own.
 */
package com.obdera.accmobile.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.accmobile.R;

/**
 * 加载中视图：转圈和“加载中…”，页面以显示、隐藏它表示加载状态
 */
public class LoadingLayout extends LinearLayout {

    /**
     * This two-argument constructor lets the view be inflated from XML; the attributes are passed
     * only to LinearLayout.
     */
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.global_loading);
        addView(text);
    }
}
