package com.telnofen.questionlibray.phone.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 题库搜索
 */
public class SearchActivity extends BaseModelActivity {

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("搜索");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
    }
}
