/*
 * One delivery method as parsed from the sendWayList array; MailTypeActivity shows its name and
 * money and compares sendTypeID with the current selection.
 */
package com.obdera.accmobile.shopping.bean;

/**
 * 一种配送方式（服务器返回的一条，字段名即JSON的键）；选中后以tag "shopping_MailAddress"发给订单页
 */
public class SendWayEvent {

    private String sendTypeID;
    private String sendTypeName;
    private String money;

    public String getSendTypeId() {
        return sendTypeID;
    }

    public String getSendTypeName() {
        return sendTypeName;
    }

    public String getMoney() {
        return money;
    }
}
