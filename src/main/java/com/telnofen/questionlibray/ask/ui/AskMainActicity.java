/*
 * Question screen that reads its AskContent from the launching intent in initData and sets the
 * title bar text in findViews. The field is null when no extra was sent.
 */
package com.telnofen.questionlibray.ask.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.telnofen.questionlibray.ask.entity.AskContent;

/**
 * 提问。extra "AskContent"为提问的内容（含提问方式）。
 */
public class AskMainActicity extends BaseModelActivity {

    private AskContent askContent;

    @Override
    protected void initData() {
        askContent = (AskContent) getIntent().getSerializableExtra("AskContent");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("提问");
    }
}
