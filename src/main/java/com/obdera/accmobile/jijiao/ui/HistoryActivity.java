/*
 * Study history screen that only sets its title bar text.
 */
package com.obdera.accmobile.jijiao.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 继续教育的学习记录
 */
public class HistoryActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("学习记录");
    }
}
