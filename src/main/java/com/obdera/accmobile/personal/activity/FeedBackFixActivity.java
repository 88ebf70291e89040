/*
 * Feedback screen; its only code here sets the title bar text.
 */
package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 意见反馈
 */
public class FeedBackFixActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("意见反馈");
    }
}
