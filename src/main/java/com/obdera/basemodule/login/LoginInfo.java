package com.obdera.basemodule.login;

/**
 * 登录接口返回的用户信息，由登录的解析器（LoginInfoParser等）填入
 */
public class LoginInfo extends LoginResult {
}
