/*
 * Shows the shake screen under a fixed title.
 */
package com.obdera.accmobile.home.activities;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 摇一摇（首页“更多”菜单打开）
 */
public class ShakeActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("摇一摇");
    }
}
