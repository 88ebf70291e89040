/*
 * Base RelativeLayout for the login views; it keeps the Context it was given so subclasses can
 * inflate layouts and start activities with it.
 */
package com.obdera.accmobile.login.ui;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * 登录基类
 */
public class LoginBaseLayout extends RelativeLayout {

    protected Context context;

    public LoginBaseLayout(Context context) {
        super(context);
        this.context = context;
    }
}
