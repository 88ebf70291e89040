/*
 * Local login error codes 1 to 6, covering missing input and failures; they are positive, so they
 * never collide with the negative server codes.
 */
package com.obdera.basemodule.login.constant;

/**
 * 登录的本地提示类型（LoginCallback.onLoginError），与服务器的返回码（负数）不重合
 */
public class LoginMessageType {

    public static final int INPUT_USERNAME = 1;
    public static final int INPUT_PSW = 2;
    public static final int LOCAL_FAIL = 3;
    public static final int PSW_ERROR = 4;
    public static final int NET_ERROR = 5;
    public static final int USERNAME_ERROR = 6;
}
