/*
 * Search screen; its own code only sets the title bar text in findViews.
 */
package com.telnofen.questionlibray.phone.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 题库搜索
 */
public class SearchActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("搜索");
    }
}
