package com.obdera.accmobile.scan.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 扫一扫（首页“更多”菜单打开）
 */
public class ScanMainActivity extends BaseModelActivity {

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("扫一扫");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
    }
}
