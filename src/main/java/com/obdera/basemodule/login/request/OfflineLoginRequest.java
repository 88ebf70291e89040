/*
 * Checks credentials against the LoginCache user without any network and reports the outcome
 * through LoginCallback.
 */
package com.obdera.basemodule.login.request;

import com.obdera.basemodule.entity.cache.LoginCache;
import com.obdera.basemodule.login.LoginResult;
import com.obdera.basemodule.login.callback.LoginCallback;
import com.obdera.basemodule.login.constant.LoginMessageType;
import com.obdera.basemodule.user.LoginUser;

/**
 * 没有网络时的离线登录：与本机上次在线登录的用户（LoginCache）比对。
 * 不是该用户时回调LOCAL_FAIL，密码不对时回调PSW_ERROR，对上时回调返回码"0"的结果。
 */
public class OfflineLoginRequest {

    private final LoginCallback callback;

    public OfflineLoginRequest(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * @param loginName 用户的uid
     */
    public void login(String loginName, String userName, String password) {
        LoginUser cached = LoginCache.get();
        // Either identifier matching is enough. With cached uid "123" and name "demo",
        // login("demo", "demo", pw) fails the uid test but passes on the name.
        if (cached == null || !(cached.getUid().equals(loginName) || cached.getUserName().equals(userName))) {
            callback.onLoginError(LoginMessageType.LOCAL_FAIL);
            return;
        }
        // A null typed password never matches, and neither does a null cached password.
        if (password == null || !password.equals(cached.getPassword())) {
            callback.onLoginError(LoginMessageType.PSW_ERROR);
            return;
        }
        // The result carries code "0" plus the cached uid, name and sid, but no password.
        LoginResult result = new LoginResult();
        result.setCode("0");
        result.setUid(cached.getUid());
        result.setUserName(cached.getUserName());
        result.setSid(cached.getSid());
        callback.onLoginResult(result);
    }
}
