package com.obdera.accmobile.course.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 我的下载
 */
public class DownloadMyActivity extends BaseModelActivity {

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("我的下载");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
    }
}
