package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 文件浏览器
 */
public class FileViewActivity extends BaseModelActivity {

    @Override
    protected void initContentView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("文件浏览器");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void loadData() {
    }
}
