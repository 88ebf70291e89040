/*
 * Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: plain, just enough for the
 * app's Weibo login to run.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** 微博应用的appKey、回调页和权限 */
public class AuthInfo {

    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
