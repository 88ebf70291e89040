/*
 * Plain mutable holder shared by every login result type; each field starts null and is filled
 * through setters. OnlineLoginRequest compares code with "0", while LoginCache persists uid,
 * userName, sid and password.
 */
package com.obdera.basemodule.user;

/**
 * 登录得到的用户：服务器的返回码和信息、用户的uid、用户名、会话sid，以及登录时用的密码、方式。
 * 各种登录结果（LoginInfo、LoginBindUser、LoginResult……）都是它，登录回调都收它。
 */
public class LoginUser {

    /** 服务器返回码，如账号登录"0"成功、"-4"密码错误、"-5"用户名错误 */
    private String code;
    private String msg;
    /**
     * LoginCache treats a saved user as present only when uid was stored, so a null uid leaves
     * nothing to read back.
     */
    private String uid;
    private String userName;
    private String sid;
    /**
     * Holds the typed password: OnlineLoginRequest sets it after a successful login so that
     * LoginCache can keep it for offline checks.
     */
    private String password;
    /** 登录平台（0手机、1 QQ、2微信、3微博） */
    private String loginType;
    /** 第三方平台的用户唯一标识 */
    private String unionId;
    private String mobilePhone;
    private String token;
    /** 用户当前的课程ID和类型 */
    private String courseId;
    private String courseType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * loginType and unionId can be set but have no getters in this class.
     */
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getToken() {
        return token;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseType() {
        return courseType;
    }
}
