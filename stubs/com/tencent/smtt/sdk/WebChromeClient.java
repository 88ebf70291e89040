/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), which no registry serves:
 * the X5 WebChromeClient, handed on to android.webkit.WebChromeClient.
 */
package com.tencent.smtt.sdk;

/**
 * X5 的进度和标题回调：系统 WebView 的回调转给参数为 X5 {@link WebView} 的同名方法。
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public void onProgressChanged(android.webkit.WebView view, int newProgress) {
        onProgressChanged((WebView) view, newProgress);
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        onReceivedTitle((WebView) view, title);
    }
}
