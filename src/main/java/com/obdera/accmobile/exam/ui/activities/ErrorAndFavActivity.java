/*
 * Sets the screen title from the int extra "from": 4 gives the favourites title, and any other
 * value or a missing extra gives the error-book title.
 */
package com.obdera.accmobile.exam.ui.activities;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;

/**
 * 错题集（extra "from"为2）和收藏题（为4）
 */
public class ErrorAndFavActivity extends BaseModelFragmentActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText(getIntent().getIntExtra("from", 2) == 4 ? "收藏题" : "错题集");
    }
}
