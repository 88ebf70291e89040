package com.obdera.accmobile.login.activities;

import android.os.Handler;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.login.controller.LoginCallback;
import com.obdera.basemodule.user.api.UrlBuilder;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.web.X5WebActivity;

/**
 * 绑定手机的网页（最简形式）：打开extra "url"，标题为extra "title"。
 * 第三方登录经setHandler给出绑定完成后要通知的handler（消息10000）；账号登录经setBindData给出继续登录所需的参数、回调和URL工厂。
 */
public class LoginBindPhoneActivity extends X5WebActivity {

    private static Handler handler;
    private static RequestParams bindParams;
    private static LoginCallback bindCallback;
    private static UrlBuilder bindService;

    public static void setHandler(Handler platformHandler) {
        handler = platformHandler;
    }

    public static void setBindData(RequestParams params, LoginCallback callback, UrlBuilder service) {
        bindParams = params;
        bindCallback = callback;
        bindService = service;
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected String setTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String webUrl() {
        return getIntent().getStringExtra("url");
    }
}
