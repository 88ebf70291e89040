/*
 * Data object for one followed member or fan. Gson fills it from each list row of the follow and
 * fans APIs, so the field names must match the JSON keys. The contact list shows remark first,
 * then full name, then user name, and hands memberUserId to click listeners.
 */
package com.obdera.accmobile.message.entity;

/**
 * 关注的人或粉丝：会员id、用户名、姓名、头像、备注
 */
public class FollowFan {

    private String memberUserId;
    private String memberUserName;
    private String fullName;
    private String headPhotoUrl;
    private String remark;

    public String getMemberUserId() {
        return memberUserId;
    }

    public void setMemberUserId(String memberUserId) {
        this.memberUserId = memberUserId;
    }

    public String getMemberUserName() {
        return memberUserName;
    }

    public void setMemberUserName(String memberUserName) {
        this.memberUserName = memberUserName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
