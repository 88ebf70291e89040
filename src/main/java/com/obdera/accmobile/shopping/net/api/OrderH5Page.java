/*
 * Names the order and address endpoints and the order web pages. OrderUrlProvider.getUrl reads the
 * page flag to decide whether to put parameters in the query string, and it uses the constant name
 * as the config key, so renaming a constant changes its address.
 */
package com.obdera.accmobile.shopping.net.api;

import com.obdera.framework.net.request.RequestParams;

/**
 * 订单、收货地址的接口和订单网页；地址为配置文件中mobileapi加上与常量同名的路径key。
 * page为true的是网页，参数拼在地址后（见OrderUrlProvider）
 */
public enum OrderH5Page implements RequestParams {
    GETUSERALLADDRESS("收货地址列表", false),
    MEMPOSTINFO("新增、修改、删除、选择收货地址", false),
    GET_ORDER_LIST("订单列表", false),
    DELETE_ORDER("删除订单", false),
    GET_SEND_WAY("配送方式", false),
    FINISHED_ORDER_H5("已完成订单", true),
    CONFIRM_ORDER_H5("确认订单", true),
    CHECK_LOGISTICS("查看物流", true),
    PAY_ORDER_H5("支付订单", true);

    private final String label;
    private final boolean page;

    OrderH5Page(String label, boolean page) {
        this.label = label;
        this.page = page;
    }

    public boolean isPage() {
        return page;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
