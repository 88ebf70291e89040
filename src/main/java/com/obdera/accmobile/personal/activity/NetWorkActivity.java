/*
 * Network settings screen; its only code here sets the title bar text.
 */
package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 网络设置
 */
public class NetWorkActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("网络设置");
    }
}
