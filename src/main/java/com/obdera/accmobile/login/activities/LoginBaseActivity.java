package com.obdera.accmobile.login.activities;

import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.login.controller.LoginCallback;

/**
 * 登录各页的基类（最简形式）：loginListener为本页交给登录控制器和登录视图的回调，
 * isFromScan为是否从扫码进入，closePage()关闭本页
 */
public abstract class LoginBaseActivity extends BaseModelActivity {

    protected LoginCallback loginListener;
    protected boolean isFromScan;

    protected void closePage() {
        finish();
    }
}
