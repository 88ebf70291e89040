/*
 * Web page that completes a login once it navigates to a URL containing "bindSuccess". Callers
 * prime static state before starting it: setHandler for the third-party path and setBindData for
 * the account path. onBound then either signals the handler, or parses the saved "response" extra
 * with the stored params and reports the result to the stored callback. It finishes in every case.
 */
package com.obdera.accmobile.login.activities;

import android.os.Handler;

import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.login.controller.LoginCallback;
import com.obdera.accmobile.login.parser.LoginInfoParser;
import com.obdera.basemodule.user.LoginUser;
import com.obdera.basemodule.user.api.UrlBuilder;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.web.X5WebActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 绑定手机的网页：打开extra "url"，标题为extra "title"。网页绑定完成后转到含"bindSuccess"的地址，本页随即继续登录并关闭：
 * 第三方登录（"from"为"plate"）向setHandler给出的handler发消息10000；账号登录（"phone"）以setBindData给出的参数、回调
 * 解析登录时的回复（extra "response"），带上密码（"userPsw"）交给回调。
 */
public class LoginBindPhoneActivity extends X5WebActivity {

    /**
     * Static so callers can hand these over without the Intent. They outlive the activity and keep
     * whatever was set last.
     */
    private static Handler handler;
    private static RequestParams bindParams;
    private static LoginCallback bindCallback;

    public static void setHandler(Handler platformHandler) {
        handler = platformHandler;
    }

    public static void setBindData(RequestParams params, LoginCallback callback, UrlBuilder service) {
        bindParams = params;
        bindCallback = callback;
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected void onSetView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other URL loads normally in the web view. The bind-success URL itself is
                // intercepted and never loaded.
                if (!url.contains("bindSuccess")) {
                    return false;
                }
                onBound();
                return true;
            }
        });
    }

    @Override
    protected String setTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String webUrl() {
        return getIntent().getStringExtra("url");
    }

    private void onBound() {
        if ("plate".equals(getIntent().getStringExtra("from"))) {
            if (handler != null) {
                handler.sendEmptyMessage(10000);
            }
        } else if (bindCallback != null) {
            // A null parse result is reported as a network error. Code "0" counts as success, and
            // any other code goes to onLoginFailure.
            LoginUser user = (LoginUser) new LoginInfoParser().parse(bindParams, getIntent().getStringExtra("response"));
            if (user == null) {
                bindCallback.showMessage("网络错误");
            } else if ("0".equals(user.getCode())) {
                // Before success is reported, the password from the "userPsw" extra is set on the
                // user and the "userName" extra is saved in AppConfig.
                user.setPassword(getIntent().getStringExtra("userPsw"));
                AppConfig.getInstance().setUserName(getIntent().getStringExtra("userName"));
                bindCallback.onLoginSuccess(user);
            } else {
                bindCallback.onLoginFailure(user);
            }
        }
        // Finishes even when neither a handler nor a callback was set.
        finish();
    }
}
