/*
 * Stacks a full-size X5WebView and a thin horizontal progress bar in a FrameLayout. One
 * X5WebChromeClient wires the bar, and optionally a title view, to the web view. Both public
 * fields expose these pieces to callers.
 */
package com.obdera.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 顶部带加载进度条的网页控件
 */
public class X5ProgressWebView extends FrameLayout {

    public final X5WebView x5WebView;
    public final X5WebChromeClient webChromeClient;

    public X5ProgressWebView(Context context) {
        this(context, null);
    }

    public X5ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        x5WebView = new X5WebView(context);
        addView(x5WebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // This converts 3 dp to pixels and truncates, so density 2.0 gives 6 px and density 1.5
        // gives 4 px. The bar is added after the web view, so the FrameLayout draws it on top
        // along the top edge, and its max of 100 matches the progress range.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        webChromeClient = new X5WebChromeClient(progressBar);
        x5WebView.setWebChromeClient(webChromeClient);
    }

    /** 网页标题显示在titleView上 */
    public void setTitle(TextView titleView) {
        webChromeClient.setTitleView(titleView);
    }
}
