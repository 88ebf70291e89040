package com.obdera.accmobile.shopping.activities;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseModelActivity {

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("购物车");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
    }
}
