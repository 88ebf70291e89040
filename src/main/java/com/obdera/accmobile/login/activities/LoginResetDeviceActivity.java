/*
 * Device-reset web page with a fixed title. webUrl() starts from the RESET_DEVICE parameters, adds
 * the user name and plate type, and lets LoginRequestBuilder build the address the page loads.
 */
package com.obdera.accmobile.login.activities;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.login.api.LoginRequestBuilder;
import com.obdera.accmobile.login.api.UserActionType;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.web.X5WebActivity;

/**
 * 注销设备的网页（最简形式）：账号登录过的设备过多（-12、-18）时打开，extras "userName"、"plateType"
 */
public class LoginResetDeviceActivity extends X5WebActivity {

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected String setTitle() {
        return "注销设备";
    }

    @Override
    protected String webUrl() {
        RequestParams params = UserActionType.RESET_DEVICE;
        // Both extras are read as strings, so a missing one is passed on as null.
        params.addParam("userName", getIntent().getStringExtra("userName"));
        params.addParam("plateType", getIntent().getStringExtra("plateType"));
        return new LoginRequestBuilder(this).getUrl(params);
    }
}
