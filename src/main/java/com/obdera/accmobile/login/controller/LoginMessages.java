/*
 * Shared user-facing texts for login validation, held as public static mutable fields, so any code
 * can replace a text for every later reader.
 */
package com.obdera.accmobile.login.controller;

/**
 * 登录消息
 */
public class LoginMessages {

    public static String localPasswordErrorMessage = "本地登录密码错误";
    public static String localLoginErrorMessage = "本地登录出错";
    public static String userNotExistMessage = "用户名不存在";
    public static String emptyUsernameMessage = "请输入用户名";
    public static String invalidPhoneMessage = "请输入正确手机号";
    public static String phoneChangedMessage = "手机号已修改，请重新发送";
    /**
     * Shown when a unionID is empty, both when binding an account and in third-party login.
     */
    public static String emptyPhoneMessage = "信息错误";
    public static String emptyPasswordMessage = "请输入密码";
    public static String invalidPasswordMessage = "请输入正确密码";
    public static String passwordLengthMessage = "密码长度应为6-15位";

    public static String verifyCodeErrorMessage = "验证码错误";
}
