/*
 * Carries three strings from a response, code, isCollection and msg, with plain setters and
 * getters; unlike FourLevelUpdateBean and PaperInfo it does not implement Serializable.
 */
package com.obdera.accmobile.home.entity.gson;

public class IsCollection {

    private String code;
    private String isCollection;
    private String msg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public String getMsg() {
        return msg;
    }
}
