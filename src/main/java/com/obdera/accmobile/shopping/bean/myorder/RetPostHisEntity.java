/*
 * Write-only address holder with no getters, so only code that reads its fields directly sees the
 * values, and renaming a field changes the key the page receives.
 */
package com.obdera.accmobile.shopping.bean.myorder;

/**
 * 交给订单页retPostHis(obj)的收货地址，字段名即页面读取的键
 */
public class RetPostHisEntity {

    private String address;
    private String phone;
    private String postHisID;
    private String useName;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostHisID(String postHisID) {
        this.postHisID = postHisID;
    }

    public void setUseName(String useName) {
        this.useName = useName;
    }
}
