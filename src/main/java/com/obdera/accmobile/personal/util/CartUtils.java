/*
 * Shared shopping-cart helpers. They check the login state in UserSession, send
 * ShoppingCartRequest calls, keep the cart count string in AppConfig, and route to the cart or the
 * login screen. Every public entry point checks login first. When logged out, it either records a
 * zero count or opens the login page with the cart-flow extra. All activity starts go through
 * start(), which adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
 */
package com.obdera.accmobile.personal.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdera.accmobile.app.config.AppConfig;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.ebook.entity.join_shopping_car.JsonBean;
import com.obdera.accmobile.ebook.entity.join_shopping_car.ProductListBean;
import com.obdera.accmobile.login.activities.LoginPhoneActivity;
import com.obdera.accmobile.shopping.activities.ShoppingCartActivity;
import com.obdera.accmobile.shopping.bean.CartItemBean;
import com.obdera.accmobile.shopping.helper.ShoppingCartHelper;
import com.obdera.accmobile.shopping.net.api.ShoppingApiUrl;
import com.obdera.accmobile.shopping.net.request.ShoppingCartRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.util.IntUtil;
import com.obdera.framework.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 购物车的公共操作：角标件数、加入购物车、打开购物车和登录页
 */
public class CartUtils {

    /**
     * 从服务器读购物车件数，记入AppConfig并显示在角标上（0件时隐藏）。未登录时为0。
     * countView可为null（界面还没建好时），此时只记下件数。
     */
    public static void showCartCount(final TextView countView) {
        // When logged out, no request is sent and the stored count is reset to "0", which also
        // hides the badge.
        if (!UserSession.isLogin()) {
            AppConfig.getInstance().setCartNum("0");
            showCount(countView, 0);
            return;
        }
        new ShoppingCartRequest<CartItemBean>(ShoppingApiUrl.SHOPPING_CART_COUNT, new ResponseCallback<CartItemBean>() {
            @Override
            public void onResponse(ResponseData<CartItemBean> data) {
                // Only a successful response whose first item has code "1" updates the count. Any
                // other response leaves both the stored count and the badge as they were.
                if (data.isSuccess() && "1".equals(data.getList().get(0).getCode())) {
                    int count = data.getList().get(0).getCartNum();
                    AppConfig.getInstance().setCartNum(String.valueOf(count));
                    showCount(countView, count);
                }
            }
        }).execute();
    }

    private static void showCount(TextView countView, int count) {
        if (countView != null) {
            countView.setText(String.valueOf(count));
            // Example: a count of 3 shows "3"; a count of 0 hides the badge with GONE, so it takes
            // no space in the layout.
            countView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 把一件商品加入购物车，成功后通知各界面并打开购物车；未登录时打开登录页。
     *
     * @param productId 商品id
     * @param subjectId 商品所属的科目（服务器按商品id加入，不发送）
     */
    public static void openBuyPage(final Context context, String productId, String subjectId) {
        if (!UserSession.isLogin()) {
            openLogin(context);
            return;
        }
        ArrayList<JsonBean> products = new ArrayList<JsonBean>();
        // The product list holds a single JsonBean, built from 1 and the product id parsed by
        // IntUtil.parseInt.
        products.add(new JsonBean(1, IntUtil.parseInt(productId)));
        ShoppingCartRequest<CartItemBean> request = new ShoppingCartRequest<CartItemBean>(
                ShoppingApiUrl.SHOPPING_GET_MOBILE_CART, new ResponseCallback<CartItemBean>() {
            @Override
            public void onResponse(ResponseData<CartItemBean> data) {
                if (!data.isSuccess()) {
                    return;
                }
                CartItemBean item = data.getList().get(0);
                // Code "1" saves the new count, notifies the other screens and opens the cart.
                // Code "2" shows the server's message, and any other code shows a generic network
                // toast. An unsuccessful response does nothing.
                if ("1".equals(item.getCode())) {
                    AppConfig.getInstance().setCartNum(String.valueOf(item.getCartNum()));
                    ShoppingCartHelper.notifyCartChanged();
                    openCart(context);
                } else if ("2".equals(item.getCode())) {
                    ToastUtil.showToast(context, item.getMessage());
                } else {
                    ToastUtil.showToast(context, "网络异常，请稍后重试!");
                }
            }
        });
        // The params are added after the request is built but before execute, so they go out with
        // this call. productids is the Gson JSON of the ProductListBean that wraps the product
        // list.
        request.getRequestParams().addParam("productids", new Gson().toJson(new ProductListBean(products)));
        request.getRequestParams().addParam("selectCourse", "");
        request.getRequestParams().addParam("isCart", "0");
        request.getRequestParams().addParam("isProductNum", "0");
        request.execute();
    }

    /**
     * 已登录时打开购物车，否则打开登录页
     */
    public static void openCart(Context context) {
        if (UserSession.isLogin()) {
            start(context, new Intent(context, ShoppingCartActivity.class));
        } else {
            openLogin(context);
        }
    }

    /**
     * 打开登录页
     */
    public static void toLogin(Context context) {
        start(context, new Intent(context, LoginPhoneActivity.class));
    }

    /** 购物车流程里的登录：login为1234 */
    private static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginPhoneActivity.class);
        // toLogin opens the same screen without this extra, so the two ways of opening it differ
        // only by it.
        intent.putExtra("login", 1234);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // A non-Activity context, such as the application, has no task to start into, so NEW_TASK
        // is needed there; an Activity starts the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
