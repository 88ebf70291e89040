/*
 * Opens the customer service web page in the X5 web screen. Its address is the CHAT_URL config
 * entry with the current user's uid appended as the only query parameter.
 */
package com.obdera.accmobile.shopping.activities;

import android.content.Context;
import android.content.Intent;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.web.X5WebActivity;

/**
 * 在线客服：打开配置文件中CHAT_URL的客服页，带当前用户的uid
 */
public class ChatWebActivity extends X5WebActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatWebActivity.class));
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected String setTitle() {
        return "在线客服";
    }

    @Override
    protected String webUrl() {
        // uid is read each time this address is built, so the page gets whoever is logged in when
        // it opens.
        return ConfigUtil.getInstance().getString("CHAT_URL") + "?uid=" + UserSession.getUid();
    }
}
