/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), which no registry serves:
 * the X5 WebViewClient, handed on to android.webkit.WebViewClient.
 */
package com.tencent.smtt.sdk;

/**
 * X5 的页面回调：系统 WebView 的回调转给参数为 X5 {@link WebView} 的同名方法，
 * 子类覆写这些方法即可。
 */
public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return shouldOverrideUrlLoading((WebView) view, url);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished((WebView) view, url);
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
            String failingUrl) {
        onReceivedError((WebView) view, errorCode, description, failingUrl);
    }
}
