/*
 * Opens a WebPageInfo in the forum activity by copying its four fields into string extras of an
 * explicit intent.
 */
package com.obdera.web.router;

import android.content.Context;
import android.content.Intent;

import com.obdera.web.bean.WebPageInfo;

/**
 * 在论坛页面里打开一个网页（帖子详情等）
 */
public class WebRouter {

    private static final String FORUM_PAGE = "com.obdera.accmobile.home.activities.ForumActivity";

    public static void open(Context context, WebPageInfo pageInfo) {
        Intent intent = new Intent();
        // The activity is named by a string, so a missing or undeclared activity only shows up at
        // run time, when startActivity throws.
        intent.setClassName(context, FORUM_PAGE);
        intent.putExtra("url", pageInfo.getUrl());
        intent.putExtra("title", pageInfo.getTitle());
        intent.putExtra("forumId", pageInfo.getForumId());
        intent.putExtra("noteId", pageInfo.getNoteId());
        context.startActivity(intent);
    }
}
