/*
 * Screen for adding follows; its only code here sets the title bar text.
 */
package com.obdera.accmobile.message.ui;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;

/**
 * 添加关注
 */
public class AddFollowActivity extends BaseModelFragmentActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("添加关注");
    }
}
