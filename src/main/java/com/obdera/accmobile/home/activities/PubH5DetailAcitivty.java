package com.obdera.accmobile.home.activities;

import android.content.Context;
import android.content.Intent;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.web.X5WebActivity;

/**
 * 通用网页：打开extra "url"的网页，标题为extra "title"（没有时用网页的标题）
 */
public class PubH5DetailAcitivty extends X5WebActivity {

    /**
     * @param share 是否可分享（分享由网页模块提供，这里不处理）
     */
    public static void start(Context context, String url, String title, boolean share) {
        Intent intent = new Intent(context, PubH5DetailAcitivty.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected void onSetView() {
        if (getIntent().getStringExtra("title") == null) {
            webChromeClient.setTitleView(titleBar.getTitleView());
        }
    }

    @Override
    protected String setTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String webUrl() {
        return getIntent().getStringExtra("url");
    }
}
