/*
 * Lists the three cart endpoints with display labels; ShoppingCartActivity passes
 * SHOPPING_CART_LIST to ShoppingCartRequest.
 */
package com.obdera.accmobile.shopping.net.api;

import com.obdera.framework.net.request.RequestParams;

/**
 * 购物车接口；地址为配置文件中mobileapi加上与常量同名的路径key
 */
public enum ShoppingApiUrl implements RequestParams {
    SHOPPING_GET_MOBILE_CART("加入购物车"),
    SHOPPING_CART_COUNT("购物车件数"),
    SHOPPING_CART_LIST("购物车内容");

    private final String label;

    ShoppingApiUrl(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
