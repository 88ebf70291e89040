/*
 * Task list screen that reads the from extra into a field in initData and sets the title bar text
 * in findViews.
 */
package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 我的任务。extra "from"为打开它的界面。
 */
public class MyTaskActivity extends BaseModelActivity {

    private String from;

    @Override
    protected void initData() {
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("我的任务");
    }
}
