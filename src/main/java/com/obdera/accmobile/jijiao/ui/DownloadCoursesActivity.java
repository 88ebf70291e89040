/*
 * Offline course management screen that only sets its title bar text.
 */
package com.obdera.accmobile.jijiao.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 继续教育的离线课程
 */
public class DownloadCoursesActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("离线管理");
    }
}
