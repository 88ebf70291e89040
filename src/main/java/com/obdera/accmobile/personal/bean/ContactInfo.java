/*
 * Plain holder; name and order have no setters, so only reflection-based parsing such as the Gson
 * call in RecommendParser fills them.
 */
package com.obdera.accmobile.personal.bean;

/**
 * 联系方式：网址和电话，ContactDialog显示；推荐应用列表按order排序，显示name
 */
public class ContactInfo {

    private String name;
    private String url;
    private String phone;
    private int order;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getOrder() {
        return order;
    }
}
