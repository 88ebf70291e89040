/*
 * Holds one cart entry; Gson writes its fields under their names, count and productId.
 */
package com.obdera.accmobile.ebook.entity.join_shopping_car;

/**
 * 加入购物车的一件商品：商品id和数量，随ProductListBean转成JSON发给购物车接口
 */
public class JsonBean {

    private int count;
    private int productId;

    public JsonBean(int count, int productId) {
        this.count = count;
        this.productId = productId;
    }
}
