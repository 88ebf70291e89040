/*
 * Uses the board name of the FaqBoard in the "board" extra as the category screen's title; the
 * extra has to be present.
 */
package com.obdera.accmobile.faq.activities;

import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.faq.entity.FaqBoard;

/**
 * 答疑板块的分类：extra "board"（FaqBoard）为板块，标题为板块名
 */
public class FaqCategoryActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText(((FaqBoard) getIntent().getSerializableExtra("board")).getBoardName());
    }
}
