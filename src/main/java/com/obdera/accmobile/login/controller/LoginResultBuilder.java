/*
 * Holds one LoginUser. setResult returns the builder itself so calls can be chained, and getResult
 * returns null until a result is set.
 */
package com.obdera.accmobile.login.controller;

import com.obdera.basemodule.user.LoginUser;

/**
 * 登录结果构建器
 */
public class LoginResultBuilder {
    private LoginUser result;

    public LoginUser getResult() {
        return result;
    }

    public LoginResultBuilder setResult(LoginUser result) {
        this.result = result;
        return this;
    }
}
