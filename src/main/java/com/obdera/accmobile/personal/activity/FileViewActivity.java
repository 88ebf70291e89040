/*
 * File browser screen; its only code here sets the title bar text.
 */
package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 文件浏览器
 */
public class FileViewActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("文件浏览器");
    }
}
