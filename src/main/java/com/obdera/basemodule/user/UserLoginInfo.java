package com.obdera.basemodule.user;

/**
 * 手机号注册、设置密码后登录的结果（LoginController）
 */
public class UserLoginInfo extends BaseUser {
}
