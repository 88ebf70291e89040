package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 安全设置
 */
public class SafeActivity extends BaseModelActivity {

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("安全设置");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
    }
}
