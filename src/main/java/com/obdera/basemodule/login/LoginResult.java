package com.obdera.basemodule.login;

import com.obdera.basemodule.user.UserLoginInfo;

/**
 * 账号登录（在线或离线）的结果，交给LoginCallback.onLoginResult；返回码"0"为成功
 */
public class LoginResult extends UserLoginInfo {
}
