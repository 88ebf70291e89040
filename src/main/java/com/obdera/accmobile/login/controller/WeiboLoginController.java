/*
 * Runs Weibo SSO authorization and, when the token is valid, hands the Weibo uid to
 * UserLoginController as a third-party login with platform type 3. The constructor builds AuthInfo
 * from the wbappid, wb_redirect_url and wb_scope config properties, plus an SsoHandler bound to
 * the context, so the context has to be an Activity. Call login() to start, and forward the
 * Activity's onActivityResult here so that SsoHandler can deliver the result to AuthListener.
 * Errors and cancellation only show a toast; the LoginCallback is reached only through the login
 * that follows.
 */
package com.obdera.accmobile.login.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdera.framework.util.ConfigUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 增加第三方微博登录
 */
public class WeiboLoginController {
    private String tag = "WBLoginController";

    private Context context;

    private AuthListener authListener;
    /**
     * Holds the token from the last completed authorization and is overwritten on each one.
     */
    private Oauth2AccessToken weiboToken;
    private LoginCallback callback;

    ///////////////////////////////////////////////////////////////////////////
    // 微博登录所需的API
    ///////////////////////////////////////////////////////////////////////////
    private AuthInfo authInfo;
    private SsoHandler ssoHandler;

    public WeiboLoginController(Context context, LoginCallback loginCallback) {
        this.context = context;

        this.callback = loginCallback;

        authListener = new AuthListener();

        // 创建微博实例时传入三个参数；分别是 appkey、回调页和应用当前的权限。
        this.authInfo = new AuthInfo(this.context, ConfigUtil.getInstance().getProperties().getProperty("wbappid"),
                ConfigUtil.getInstance().getProperties().getProperty("wb_redirect_url"), ConfigUtil.getInstance().getProperties().getProperty("wb_scope"));

        // The cast throws ClassCastException when the context is not an Activity.
        ssoHandler = new SsoHandler((Activity) this.context, authInfo);

    }

    /**
     * 登录
     */
    public void login() {
        ssoHandler.authorize(authListener);
    }

    /**
     * 微博登陆 回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // SSO 授权回调
        // 重要：发起 SSO 登录的 Activity 必须重写 onActivityResult
        if (ssoHandler != null) {
            // If the result is not forwarded here, AuthListener never hears about the
            // authorization.
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }

    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            weiboToken = Oauth2AccessToken.parseAccessToken(values);
            // Each valid token creates a new UserLoginController that shares this callback.
            // Platform type 3 is used for this path, while WeixinLoginController uses 2.
            if (weiboToken.isSessionValid()) {
                UserLoginController loginController = new UserLoginController(context, callback);
                loginController.loginThirdParty(weiboToken.getUid(), 3);
            } else {
                // 当您注册的应用程序签名不正确时，就会收到错误Code，请确保签名正确
                String code = values.getString("code");
                // An invalid token shows the signature toast only when the bundle holds a
                // non-empty "code" entry. Otherwise nothing is shown.
                if (!TextUtils.isEmpty(code)) {
                    Toast.makeText(context, "签名不正确", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(context, "授权异常", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
        }
    }
}
