package com.obdera.accmobile.school.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 我的学校
 */
public class SchoolActivity extends BaseModelActivity {

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("我的学校");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
    }
}
