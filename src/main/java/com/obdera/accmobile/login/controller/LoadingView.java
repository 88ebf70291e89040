/*
 * Lets a login request show and hide a progress indicator.
 */
package com.obdera.accmobile.login.controller;

/*
用于登录请求显示加载进度
 */
public interface LoadingView {
    public void showLoading();

    public void hideLoading();
}
