/*
 * Receives login controller results. QqLoginController reports failures with a null user, so
 * onLoginFailure must accept null.
 */
package com.obdera.accmobile.login.controller;

import com.obdera.basemodule.user.LoginUser;

/**
 * 登录控制器的回调：显示加载、隐藏加载、提示信息、登录结果
 */
public interface LoginCallback {

    void showLoading(String loadingMessage);

    void hideLoading();

    void showMessage(String errorMessage);

    void onLoginSuccess(LoginUser user);

    void onLoginFailure(LoginUser user);

}
