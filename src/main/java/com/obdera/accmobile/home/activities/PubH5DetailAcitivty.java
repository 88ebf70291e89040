/*
 * Web page screen built on X5WebActivity that loads the "url" extra. start() is the single place
 * that packs the url, title and share flag for it. When no title is given, the web client writes
 * the page's own title into the title bar. When sharing is on, a right-hand button sends the
 * current title and URL through the system chooser.
 */
package com.obdera.accmobile.home.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.web.X5WebActivity;

/**
 * 通用网页：打开extra "url"的网页，标题为extra "title"（没有时用网页的标题）；
 * extra "share"为true时标题栏右侧有“分享”，把标题和地址交给系统的分享
 */
public class PubH5DetailAcitivty extends X5WebActivity {

    /**
     * @param share 是否可分享
     */
    public static void start(Context context, String url, String title, boolean share) {
        Intent intent = new Intent(context, PubH5DetailAcitivty.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("share", share);
        context.startActivity(intent);
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected void onSetView() {
        // Only a missing title makes the page title drive the title bar; an explicit title, even
        // an empty one, keeps the caller's text.
        if (getIntent().getStringExtra("title") == null) {
            webChromeClient.setTitleView(titleBar.getTitleView());
        }
        if (getIntent().getBooleanExtra("share", false)) {
            titleBar.getRightButton().setText("分享");
            titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, titleBar.getTitleView().getText() + " " + webUrl());
                    startActivity(Intent.createChooser(send, "分享"));
                }
            });
        }
    }

    @Override
    protected String setTitle() {
        // Returns null when no title was passed, the same case in which onSetView links the title
        // view to the page title.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String webUrl() {
        return getIntent().getStringExtra("url");
    }
}
