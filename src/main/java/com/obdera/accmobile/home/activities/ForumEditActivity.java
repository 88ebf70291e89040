/*
 * Sets the post-editing screen's title to whatever string the caller passed in the "title" extra.
 */
package com.obdera.accmobile.home.activities;

import com.obdera.accmobile.app.ui.BaseModelActivity;

/**
 * 写帖子或回帖：extra "title"为标题（"写新帖"或"发表回帖"），"forumId"、"noteId"为版块和帖子
 */
public class ForumEditActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText(getIntent().getStringExtra("title"));
    }
}
