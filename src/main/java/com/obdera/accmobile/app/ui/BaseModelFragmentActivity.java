/*
 * Gives fragment-hosting screens the app's title bar and short helpers that add or replace a
 * fragment in a container. Each helper commits its own transaction with commit, which is
 * asynchronous, so the fragment is not attached yet when the helper returns.
 */
package com.obdera.accmobile.app.ui;

import android.support.v4.app.Fragment;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.BaseFragmentActivity;
import com.obdera.baseui.activity.delegate.ActivityDelegate;

/**
 * 应用里承载Fragment的界面基类：默认带应用的标题栏，并提供添加、替换Fragment的方法。
 * 钩子及顺序见{@link BaseFragmentActivity}。
 */
public abstract class BaseModelFragmentActivity extends BaseFragmentActivity {

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    protected void addFragment(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    protected void addFragment(Fragment fragment, int containerId, String tag) {
        // The tag lets the fragment be found later with findFragmentByTag; adding twice with the
        // same tag is not checked.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag).commit();
    }

    protected void replace(Fragment fragment, int containerId) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
