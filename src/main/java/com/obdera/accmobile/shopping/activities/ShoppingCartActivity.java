/*
 * Loads the current user's cart with a SHOPPING_CART_LIST request and shows one row per item name,
 * showing an empty message when there are none. The loading view covers the request. A failed
 * request or a code other than "1" shows the error view, whose retry calls loadData again.
 */
package com.obdera.accmobile.shopping.activities;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.shopping.bean.CartItemBean;
import com.obdera.accmobile.shopping.net.api.ShoppingApiUrl;
import com.obdera.accmobile.shopping.net.request.ShoppingCartRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;

import java.util.List;

/**
 * 购物车：列出当前用户在服务器上的购物车里的各件；读取失败时显示出错视图，可重试
 */
public class ShoppingCartActivity extends BaseModelActivity {

    private ListView cartList;
    private TextView emptyView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.shopping_cart_activity);
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("购物车");
        cartList = (ListView) findViewById(R.id.lv_cart);
        emptyView = (TextView) findViewById(R.id.tv_cart_empty);
    }

    @Override
    protected void setListeners() {
        errorView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        hideErrorView();
        showLoadingView();
        new ShoppingCartRequest<CartItemBean>(ShoppingApiUrl.SHOPPING_CART_LIST, new ResponseCallback<CartItemBean>() {
            @Override
            public void onResponse(ResponseData<CartItemBean> data) {
                hideLoadingView();
                // The code check runs only after isSuccess passes, and the first list item is the
                // parsed CartItemBean. "1" is compared as a string because the bean stores code as
                // text.
                if (!data.isSuccess() || !"1".equals(data.getList().get(0).getCode())) {
                    showErrorView();
                    return;
                }
                List<String> names = data.getList().get(0).getCartList();
                cartList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
                // The list and the empty message are set together, so an empty cart shows the
                // message while the list has no rows.
                emptyView.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }).execute();
    }
}
