/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), which no registry serves:
 * the X5 WebView is the system android.webkit.WebView.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * X5 内核的 WebView；这里直接使用系统 WebView（loadUrl、reload、canGoBack、goBack、
 * getSettings、addJavascriptInterface 等都来自 android.webkit.WebView）。
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
