/*
 * Receives the web view's progress and title callbacks. Progress from 0 to 100 drives the bar
 * given at construction, and titles go to a TextView that may be set later.
 */
package com.obdera.web.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 把网页的加载进度显示在进度条上，网页标题显示在setTitleView()给出的TextView上
 */
public class X5WebChromeClient extends WebChromeClient {

    private final ProgressBar progressBar;
    private TextView titleView;

    public X5WebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
        // The bar is visible below 100 and gone at 100, so each new load that reports under 100
        // shows the bar again.
        progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Titles that arrive before setTitleView is called are dropped, not kept for later.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
