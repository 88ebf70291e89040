/*
 * Sends a plain-text ACTION_SEND through a chooser titled with the share title, after first
 * logging the source and the URL.
 */
package com.obdera.accmobile.app.utils;

import android.app.Activity;
import android.content.Intent;

import com.obdera.accmobile.app.entity.ShareInfo;
import com.obdera.framework.log.Logger;

/**
 * 分享：以系统的分享面板发出标题（主题）和说明加网址（正文）
 */
public class ShareUtil {

    /**
     * @param from 分享的来源，记入日志
     */
    public static void share(Activity activity, ShareInfo info, String from) {
        Logger.debug("ShareUtil", from + " " + info.getUrl());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, info.getTitle());
        // The content and the URL are joined by a space and trimmed, so empty content yields just
        // the URL.
        send.putExtra(Intent.EXTRA_TEXT, (info.getContent() + " " + info.getUrl()).trim());
        activity.startActivity(Intent.createChooser(send, info.getTitle()));
    }
}
