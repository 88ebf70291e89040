/*
 * Shows the FAQ or the about page depending on the setting extra; any value other than "question",
 * including none, gives the about title.
 */
package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 关于我们（extra "setting"为"about"）或常见问题（"question"）
 */
public class AboutActivity extends BaseModelActivity {

    private String setting;

    @Override
    protected void initData() {
        setting = getIntent().getStringExtra("setting");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("question".equals(setting) ? "常见问题" : "关于我们");
    }
}
