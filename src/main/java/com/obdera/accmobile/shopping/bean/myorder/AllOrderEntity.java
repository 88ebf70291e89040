/*
 * Parsed order list reply; code is an int here, while CartItemBean stores it as text.
 */
package com.obdera.accmobile.shopping.bean.myorder;

import java.util.List;

/**
 * 订单列表的返回：code为1时orderList为一页订单
 */
public class AllOrderEntity {

    private int code;
    private List<OrderListBean> orderList;

    public int getCode() {
        return code;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }
}
