/*
 * Wraps the cart entries so Gson emits them under a productList key; the list is kept as the
 * caller passed it.
 */
package com.obdera.accmobile.ebook.entity.join_shopping_car;

import java.util.ArrayList;

/**
 * 加入购物车的商品列表，Gson转成购物车接口的productids参数：{"productList":[{"count":1,"productId":12}]}
 */
public class ProductListBean {

    private ArrayList<JsonBean> productList;

    public ProductListBean(ArrayList<JsonBean> productList) {
        this.productList = productList;
    }
}
