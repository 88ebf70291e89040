/*
 * Web view with JavaScript and DOM storage switched on in the constructor. Both constructors reach
 * that code, so views built in code and views inflated from layouts get the same settings.
 */
package com.obdera.web.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 应用的网页控件：开启JavaScript和DOM存储，链接在本控件内打开
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
