/*
 * Opens the user-warning web page for the uid and username passed as intent extras. webUrl adds
 * them as the uid and userName parameters of the USER_WEARING request, builds the URL through
 * LoginRequestBuilder and logs it. The right title button is hidden.
 */
package com.obdera.accmobile.login.activities;

import android.view.View;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.accmobile.login.api.LoginRequestBuilder;
import com.obdera.accmobile.login.api.UserActionType;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.web.X5WebActivity;

public class UserWarnActivity extends X5WebActivity {
    String uid;
    String userName;
    @Override
    protected void onSetView() {
        titleBar.getRightButton().setVisibility(View.GONE);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected String webUrl() {
        RequestParams userType = UserActionType.USER_WEARING;
        // getStringExtra returns null for an absent extra, and the value is passed to addParam
        // unchanged.
        uid=getIntent().getStringExtra("uid");
        userName=getIntent().getStringExtra("username");
        userType.addParam("uid",uid);
        userType.addParam("userName",userName);
        LoginRequestBuilder loginRequestBuilder = new LoginRequestBuilder(this);
        String webUrl = loginRequestBuilder.getUrl(userType);
        Logger.debug("H5",webUrl);
        return webUrl;
    }

    @Override
    protected void imageLongClick() {

    }

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }
}
