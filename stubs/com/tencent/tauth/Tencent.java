/*
 * Stand-in for the QQ sign-in SDK (com.tencent.tauth), which no registry serves: plain, just enough for the
 * app's QQ login to run. There is no QQ client here, so a login reports an error to its listener.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * QQ 登录入口
 */
public class Tencent {

    private final String appId;
    private String accessToken;
    private String openId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** 没有QQ客户端：以UiError告知listener */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ client not available", "appId " + appId));
        return -1;
    }

    /** 授权结果由QQ客户端返回；这里没有客户端，不会有结果 */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Never calls the listener, unlike the QQ SDK, which hands it the returned result.
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
