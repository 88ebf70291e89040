/*
 * Screen that only sets the my-downloads title; all other behavior comes from the base activity.
 */
package com.obdera.accmobile.course.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 我的下载
 */
public class DownloadMyActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("我的下载");
    }
}
