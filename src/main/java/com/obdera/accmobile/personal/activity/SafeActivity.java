/*
 * Security settings screen that only sets its title bar text; it adds no layout or listeners here.
 */
package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 安全设置
 */
public class SafeActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("安全设置");
    }
}
