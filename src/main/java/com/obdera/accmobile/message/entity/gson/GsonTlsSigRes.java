/*
 * Holds an int code with a loginAccount and a tlsSig string, each stored exactly as set; code
 * reads 0 and both strings read null until they are set.
 */
package com.obdera.accmobile.message.entity.gson;

import java.io.Serializable;

public class GsonTlsSigRes implements Serializable {

    private int code;
    private String loginAccount;
    private String tlsSig;

    public void setCode(int code) {
        this.code = code;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setTlsSig(String tlsSig) {
        this.tlsSig = tlsSig;
    }

    public int getCode() {
        return code;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getTlsSig() {
        return tlsSig;
    }
}
