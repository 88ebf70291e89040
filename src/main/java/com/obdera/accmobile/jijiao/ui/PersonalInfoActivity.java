/*
 * Personal information screen for the continuing-education account that only sets its title.
 */
package com.obdera.accmobile.jijiao.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 继续教育账号的个人信息
 */
public class PersonalInfoActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("个人信息");
    }
}
