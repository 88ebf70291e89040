/*
 * One parsed order; OrderListAdapter treats any non-zero payStatus as paid and shows money after a
 * ¥ sign.
 */
package com.obdera.accmobile.shopping.bean.myorder;

/**
 * 一个订单；payStatus 0为未支付
 */
public class OrderListBean {

    private String orderID;
    private String orderName;
    private String createTime;
    private String money;
    /**
     * An int, so a missing key parses as 0 and the order shows as unpaid.
     */
    private int payStatus;

    public String getOrderID() {
        return orderID;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
