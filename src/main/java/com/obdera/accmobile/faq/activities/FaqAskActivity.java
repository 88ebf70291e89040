/*
 * Uses the title of the FaqAskInfo in the "askinfo" extra as the ask screen's title, so a
 * FaqAskInfo with a null title leaves the title empty.
 */
package com.obdera.accmobile.faq.activities;

import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.faq.entity.FaqAskInfo;

/**
 * 提问：extra "askinfo"（FaqAskInfo）给出针对的题目，标题栏显示它的标题
 */
public class FaqAskActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText(((FaqAskInfo) getIntent().getSerializableExtra("askinfo")).getTitle());
    }
}
