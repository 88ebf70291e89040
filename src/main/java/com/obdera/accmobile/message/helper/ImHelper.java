/*
 * Initialises the IM SDK with the given activity, once when constructed and again from
 * onPermissionGranted, and declares the callback that reports IM login results.
 */
package com.obdera.accmobile.message.helper;

import android.app.Activity;

import com.tencent.TIMManager;

/**
 * 初始化IM SDK：创建时初始化，用户授予权限后再初始化一次
 */
public class ImHelper {

    private final Activity activity;

    public ImHelper(Activity activity) {
        this.activity = activity;
        init();
    }

    public void onPermissionGranted() {
        init();
    }

    private void init() {
        TIMManager.getInstance().init(activity);
    }

    /**
     * IM登录结果
     */
    public interface LoginCallback {
        void onLoginSuccess();

        void onLoginFail();
    }
}
