/*
 * Reads the class id from the launching intent under the key "classID" and sets the title bar
 * text.
 */
package com.obdera.accmobile.school.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 看课：补课通过的课（classID）的课件列表。此处为最简形式，只显示标题。
 */
public class WareListActivity extends BaseModelActivity {

    private String classID;

    @Override
    protected void initData() {
        classID = getIntent().getStringExtra("classID");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("看课");
    }
}
