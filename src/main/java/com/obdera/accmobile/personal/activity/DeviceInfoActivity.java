package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 设备信息
 */
public class DeviceInfoActivity extends BaseModelActivity {

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("设备信息");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
    }
}
