/*
 * Study report screen; sets its title to the report prefix plus the "courseName" extra.
 */
package com.obdera.accmobile.report;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;

/**
 * 学习报告：extra "uid"用户、"courseId"和"courseName"课程
 */
public class ReportActivity extends BaseModelFragmentActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("学习报告-" + getIntent().getStringExtra("courseName"));
    }
}
