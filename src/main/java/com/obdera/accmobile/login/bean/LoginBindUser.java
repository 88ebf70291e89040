/*
 * A BaseUser with an added bindCode field; toString prints only bindCode, not the inherited
 * fields.
 */
package com.obdera.accmobile.login.bean;

import com.obdera.basemodule.user.BaseUser;

/**
 * @功能:验证码登录 传入参数
 */
public class LoginBindUser extends BaseUser {
    private String bindCode;
    public String getBindCode() {
        return bindCode;
    }

    public void setBindCode(String bindCode) {
        this.bindCode = bindCode;
    }

    @Override public String toString() {
        return "User{" + "bindCode===============" + '\'' + bindCode + '\'' + '}';
    }
}
