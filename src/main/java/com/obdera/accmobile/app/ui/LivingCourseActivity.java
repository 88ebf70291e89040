/*
 * Shows the live course screen with the app title bar and a fixed title set in findViews.
 */
package com.obdera.accmobile.app.ui;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;

/**
 * 直播课程
 */
public class LivingCourseActivity extends BaseModelFragmentActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("直播课程");
    }
}
