/*
 * E-book store screen; findViews only sets the title bar text.
 */
package com.obdera.accmobile.ebook.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 书城（首页打开）
 */
public class BookCityActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("书城");
    }
}
