/*
 * Expert-question screen; its own code only sets the title bar text in findViews.
 */
package com.telnofen.questionlibray.ask.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 专家提问：选择向哪位老师提问
 */
public class AskTeacherListActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("向专家提问");
    }
}
