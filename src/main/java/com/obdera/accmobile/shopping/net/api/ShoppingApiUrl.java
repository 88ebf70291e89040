package com.obdera.accmobile.shopping.net.api;

import com.obdera.framework.net.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 购物车接口；地址为配置文件中mobileapi加上与常量同名的路径key
 */
public enum ShoppingApiUrl implements RequestParams {
    SHOPPING_GET_MOBILE_CART("加入购物车"),
    SHOPPING_CART_COUNT("购物车件数"),
    SHOPPING_CART_LIST("购物车内容");

    private final String label;
    private Map<String, String> params;

    ShoppingApiUrl(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public Map<String, String> getParams() {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        return params;
    }

    @Override
    public void addParam(String key, String value) {
        getParams().put(key, value);
    }
}
