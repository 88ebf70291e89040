/*
 * Web screen for one live room, taking both the title and the page URL from the ZbItem in the
 * "webCastBean" extra. Each getter deserializes the extra again, so the extra must be present
 * before either is called.
 */
package com.obdera.accmobile.home.activities;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.home.entity.ZbItem;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.web.X5WebActivity;

/**
 * 直播间：extra "webCastBean"（ZbItem）的直播页，标题为直播间标题
 */
public class WebcastDetailActivity extends X5WebActivity {

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected String setTitle() {
        return ((ZbItem) getIntent().getSerializableExtra("webCastBean")).getTitle();
    }

    @Override
    protected String webUrl() {
        return ((ZbItem) getIntent().getSerializableExtra("webCastBean")).getUrl();
    }
}
