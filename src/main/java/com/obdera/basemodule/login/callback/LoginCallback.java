/*
 * Receives one outcome per login attempt: either a server or offline LoginResult, or a local
 * LoginMessageType error code.
 */
package com.obdera.basemodule.login.callback;

import com.obdera.basemodule.login.LoginResult;

/**
 * 账号登录（OnlineLoginRequest、OfflineLoginRequest）的回调：onLoginResult收到服务器或本地的结果
 * （返回码"0"为成功），onLoginError收到LoginMessageType中的本地错误
 */
public interface LoginCallback {

    void onLoginResult(LoginResult result);

    void onLoginError(int errorCode);
}
