/*
 * Delivers the outcome of one user name check: a server code or a network failure.
 */
package com.obdera.basemodule.user.callback;

/**
 * 用户名检查的结果：onResult收到服务器的返回码（"-5"为用户名不存在），onError为网络出错
 */
public interface UsernameCallback {

    void onResult(String code);

    void onError();
}
