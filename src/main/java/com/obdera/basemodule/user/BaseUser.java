/*
 * Extends LoginUser with profile fields that start null and change only through setters. Of these,
 * only the icon URL, nick name and notify flag can be read back through getters. UserBasicInfo and
 * UserLoginInfo build on it.
 */
package com.obdera.basemodule.user;

/**
 * 带个人资料的登录用户：姓名、头像、学校、昵称、性别、邮箱、通知
 */
public class BaseUser extends LoginUser {

    private String fullName;
    private String iconUrl;
    private String schoolId;
    private String nickName;
    private String sex;
    private String email;
    private String notify;

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** "1"时登录后打开账号检测页 */
    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }
}
