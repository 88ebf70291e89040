/*
 * Starts an online login by handing a stored user's uid, user name and password to a new
 * LoginPresenter, which reports progress through the given LoadingView.
 */
package com.obdera.accmobile.login.controller;

import android.content.Context;

import com.obdera.accmobile.login.request2.LoginPresenter;
import com.obdera.basemodule.user.LoginUser;

/**
 * 登录请求器
 */
public class LoginRequester {

    /**
     * 在线登陆
     */
    public void loginOnline(Context context, LoginUser user, LoadingView controller) {
        LoginPresenter presenter = new LoginPresenter(context, controller);

        String uid = user.getUid();
        String userName = user.getUserName();
        String password = user.getPassword();

        presenter.login(uid, userName, password);
    }
}
