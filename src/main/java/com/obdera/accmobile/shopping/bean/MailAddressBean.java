/*
 * Carries one shipping address parsed from the server reply. It is Serializable, so it can be put
 * in an Intent extra or a Bundle, and setters allow changing the id, name, phone and full address.
 */
package com.obdera.accmobile.shopping.bean;

import java.io.Serializable;

/**
 * 收货地址（服务器返回的一条地址，字段名即JSON的键）。
 * address为详细地址，fullAddress为省市区加详细地址；isDefault "1"为默认地址。
 */
public class MailAddressBean implements Serializable {

    /**
     * Field names keep the JSON keys, such as postHisID, while the accessors spell it Id, so
     * renaming a field changes what Gson fills in.
     */
    private String postHisID;
    private String fullName;
    private String mobile;
    private String province;
    private String provinceID;
    private String city;
    private String cityID;
    private String area;
    private String areaID;
    private String address;
    private String fullAddress;
    /**
     * Stored as text; AddressAdapter shows the default marker only for "1".
     */
    private String isDefault;

    public String getPostHisId() {
        return postHisID;
    }

    public void setPostHisId(String postHisId) {
        this.postHisID = postHisId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceID;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityID;
    }

    public String getArea() {
        return area;
    }

    public String getAreaId() {
        return areaID;
    }

    public String getAddress() {
        return address;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
