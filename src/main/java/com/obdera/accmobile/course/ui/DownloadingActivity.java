/*
 * Screen that only sets the downloading title on the base activity's title bar.
 */
package com.obdera.accmobile.course.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 正在下载
 */
public class DownloadingActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("正在下载");
    }
}
