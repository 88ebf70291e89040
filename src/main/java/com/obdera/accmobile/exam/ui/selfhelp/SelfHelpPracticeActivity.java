/*
 * Shows the self-help practice screen under a fixed title; this class never reads the "boardID"
 * extra.
 */
package com.obdera.accmobile.exam.ui.selfhelp;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;

/**
 * 自助练习：extra "boardID"为课程的答疑板
 */
public class SelfHelpPracticeActivity extends BaseModelFragmentActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText("自助练习");
    }
}
