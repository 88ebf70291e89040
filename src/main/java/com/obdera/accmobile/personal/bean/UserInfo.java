/*
 * Read-only holder that UserInfoRequest fills with Gson from the response's top-level object; any
 * key missing from the response leaves its field null.
 */
package com.obdera.accmobile.personal.bean;

/**
 * 服务器返回的当前用户信息（MYINFO_URL、NICK_NAME），按字段名解析
 */
public class UserInfo {

    private String uid;
    private String userName;
    private String nickName;
    private String nickNameTime;
    private String iconUrl;
    private String mobile;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    /** 设置昵称的时间，没设置过时为空 */
    public String getNickNameTime() {
        return nickNameTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMobile() {
        return mobile;
    }
}
