/*
 * Builds an error panel in code, stacking an icon, a message and a retry button vertically and
 * centred. Only the two-argument constructor exists, the one layout inflation calls.
 */
package com.obdera.accmobile.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;

/**
 * 加载出错视图：无数据或无网络的图标、提示文字和重试按钮
 */
public class LoadErrLayout extends LinearLayout {

    private final ImageView icon;
    private final TextView errText;
    private final Button retry;

    public LoadErrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Children get default layout params and appear in the order they are added.
        icon = new ImageView(context);
        errText = new TextView(context);
        retry = new Button(context);
        retry.setText(R.string.retry);
        addView(icon);
        addView(errText);
        addView(retry);
    }

    /** 显示（或隐藏）无数据的图标 */
    public void showNoData(boolean show) {
        showIcon(R.drawable.coursefree_no_data, show);
    }

    /** 显示（或隐藏）无网络的图标 */
    public void showNoNetwork(boolean show) {
        showIcon(R.drawable.coursefree_no_network, show);
    }

    private void showIcon(int drawable, boolean show) {
        // Both icons share one ImageView, so showNoData and showNoNetwork replace each other's
        // image, and either call with false hides the icon whichever image it holds.
        icon.setImageResource(drawable);
        icon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setErrText(String text) {
        errText.setText(text);
    }

    public void setRetryListener(View.OnClickListener listener) {
        // Only the button reacts to the listener; a new listener replaces any earlier one.
        retry.setOnClickListener(listener);
    }
}
