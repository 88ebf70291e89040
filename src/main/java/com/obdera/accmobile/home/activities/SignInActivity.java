/*
 * Shows the sign-in screen under a fixed title.
 */
package com.obdera.accmobile.home.activities;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 签到（首页“更多”菜单打开）
 */
public class SignInActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("签到");
    }
}
