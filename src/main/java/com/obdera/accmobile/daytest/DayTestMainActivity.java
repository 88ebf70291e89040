/*
 * Daily practice screen; findViews only sets the title bar text, and the layout is left to
 * BaseModelActivity.
 */
package com.obdera.accmobile.daytest;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 每日一练（首页“更多”菜单打开）
 */
public class DayTestMainActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("每日一练");
    }
}
