/*
 * Holds the parsed reply of the cart endpoints; ShoppingCartActivity checks code against "1" and
 * then reads cartList as item names.
 */
package com.obdera.accmobile.shopping.bean;

import java.util.List;

/**
 * 购物车接口的结果：code为"1"成功，"2"时message为服务器的提示；cartNum为购物车里的件数，
 * cartList为购物车里各件的名称（购物车内容接口）
 */
public class CartItemBean {

    private String code;
    private String message;
    /**
     * Stays 0 when the reply has no cartNum.
     */
    private int cartNum;
    private List<String> cartList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getCartNum() {
        return cartNum;
    }

    public List<String> getCartList() {
        return cartList;
    }
}
