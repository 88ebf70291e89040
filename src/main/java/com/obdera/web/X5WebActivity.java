/*
 * Builds its layout in code: a vertical LinearLayout holding the optional title bar and a weighted
 * web view. onCreate drives every step, so subclasses customise only through the hooks, and
 * webView and webChromeClient are set before every hook except createTitleBar() runs.
 */
package com.obdera.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.web.widget.X5ProgressWebView;
import com.obdera.web.widget.X5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页界面基类：标题栏下是带进度条的网页。
 * 创建时依次调用：createTitleBar() → onSetView() → setTitle() → webUrl()，然后加载webUrl()给出的地址（为null时不加载）。
 * setTitle()返回非null时作为标题；长按网页里的图片时调用imageLongClick()。
 */
public abstract class X5WebActivity extends Activity {

    protected ActivityDelegate titleBar;
    protected WebView webView;
    protected X5WebChromeClient webChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called first, before webView exists, so createTitleBar() must not use webView; a null
        // return leaves the page without a title bar.
        titleBar = createTitleBar();
        X5ProgressWebView progressWebView = new X5ProgressWebView(this);
        webView = progressWebView.x5WebView;
        webChromeClient = progressWebView.webChromeClient;
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        if (titleBar != null) {
            page.addView(titleBar.getView());
        }
        // Height 0 with weight 1 lets the web view take all the space left below the title bar.
        page.addView(progressWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        // Runs before onSetView(), with the view tree attached but no page loaded yet.
        initWebView();
        onSetView();
        String title = setTitle();
        if (title != null && titleBar != null) {
            titleBar.getTitleView().setText(title);
        }
        String url = webUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** 网页控件的设置，在onSetView()之前调用 */
    protected void initWebView() {
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The hit test describes the element under the last touch; only image and
                // linked-image hits take the long press, other types go to default handling.
                int type = webView.getHitTestResult().getType();
                if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    imageLongClick();
                    return true;
                }
                return false;
            }
        });
    }

    public abstract ActivityDelegate createTitleBar();

    /** 读取参数，设置标题栏等 */
    protected void onSetView() {
    }

    /** 标题，null时不设置 */
    protected String setTitle() {
        return null;
    }

    /** 要加载的地址 */
    protected abstract String webUrl();

    /**
     * Empty by default; override to react to long presses on images.
     */
    protected void imageLongClick() {
    }
}
