package com.obdera.basemodule.user;

/**
 * 本地保存的用户基本信息，与登录结果一样随"login_success"发出
 */
public class UserBasicInfo extends BaseUser {
}
