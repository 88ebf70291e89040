/*
 * Write-only delivery-method holder that uses the same keys as SendWayEvent, so an event's three
 * values copy across one to one.
 */
package com.obdera.accmobile.shopping.bean.myorder;

/**
 * 交给订单页retSendWay(obj)的配送方式，字段名即页面读取的键
 */
public class RetSendWayEntity {

    private String money;
    private String sendTypeID;
    private String sendTypeName;

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSendTypeID(String sendTypeID) {
        this.sendTypeID = sendTypeID;
    }

    public void setSendTypeName(String sendTypeName) {
        this.sendTypeName = sendTypeName;
    }
}
