/*
 * Posts the cart count stored in AppConfig, parsed to an int by IntUtil, under "updateCount". It
 * sends the stored count, not a fresh value from the server.
 */
package com.obdera.accmobile.shopping.helper;

import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.framework.util.IntUtil;

import org.simple.eventbus.EventBus;

/**
 * 购物车内容变了（加入、删除）之后通知各界面：以tag "updateCount" 发出已记下的购物车件数，
 * 订阅的界面再用CartUtils.showCartCount从服务器刷新角标
 */
public class ShoppingCartHelper {

    public static void notifyCartChanged() {
        EventBus.getDefault().post(IntUtil.parseInt(AppConfig.getInstance().getCartNum()), "updateCount");
    }
}
