/*
 * Keeps the local e-book cart in a private preferences file keyed by product id, and asks
 * CartUtils to refresh the cart count.
 */
package com.obdera.accmobile.ebook.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.accmobile.personal.util.CartUtils;
import com.obdera.framework.BaseVolleyApplication;

/**
 * 电子书购物车：选中还没提交到购物车的电子书（商品id及数量）存在本地；
 * 购物车件数以服务器为准
 */
public class EbookCartHelper {

    /**
     * Looked up from the application context on each call, so no Activity is needed and none is
     * held.
     */
    private static SharedPreferences preferences() {
        return BaseVolleyApplication.appContext.getSharedPreferences("ebook_cart", Context.MODE_PRIVATE);
    }

    /** 从本地电子书购物车去掉一件商品 */
    public static void removeCartItem(int productId) {
        // Keys are the product id written as decimal text; apply() saves the change in the
        // background.
        preferences().edit().remove(String.valueOf(productId)).apply();
    }

    /** 清空本地电子书购物车 */
    public static void clearCart() {
        preferences().edit().clear().apply();
    }

    /** 从服务器重新统计购物车件数，记入AppConfig，供随后打开的界面读取 */
    public static void updateCartCount(Activity activity) {
        CartUtils.showCartCount(null);
    }
}
