/*
 * Web screen for the user's account page, under the app's own title bar. The URL is the
 * ACCOUNT_URL config value with the current uid appended as a query parameter. webUrl rebuilds it
 * from config and session on every call.
 */
package com.obdera.accmobile.personal.activity;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.web.X5WebActivity;

/**
 * 我的账户：打开配置文件中ACCOUNT_URL的账户页，带当前用户的uid
 */
public class AccountWebActivity extends X5WebActivity {

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected String setTitle() {
        return "我的账户";
    }

    @Override
    protected String webUrl() {
        return ConfigUtil.getInstance().getString("ACCOUNT_URL") + "?uid=" + UserSession.getUid();
    }
}
