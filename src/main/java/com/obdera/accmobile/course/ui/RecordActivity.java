package com.obdera.accmobile.course.ui;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;

/**
 * 听课记录。extra "subjectID"给出时只看这个科目的记录。
 */
public class RecordActivity extends BaseModelFragmentActivity {

    private String subjectId;

    @Override
    protected void setContentView() {
    }

    @Override
    protected void init() {
        subjectId = getIntent().getStringExtra("subjectID");
    }

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("听课记录");
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void updateUI() {
    }
}
