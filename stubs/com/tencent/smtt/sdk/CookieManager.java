/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), which no registry serves:
 * the X5 CookieManager, handed on to android.webkit.CookieManager (one cookie store).
 */
package com.tencent.smtt.sdk;

/**
 * X5 的 Cookie 管理；Cookie 存在系统 WebView 的 Cookie 库里。
 */
public class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public String getCookie(String url) {
        return android.webkit.CookieManager.getInstance().getCookie(url);
    }
}
