/*
 * Device information screen; its only code here sets the title bar text.
 */
package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 设备信息
 */
public class DeviceInfoActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("设备信息");
    }
}
