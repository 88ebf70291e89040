/*
 * Home tabs share an error view that is a HomeStatusView, and a context lookup that still works
 * after the fragment is detached.
 */
package com.obdera.accmobile.home.recommend;

import android.content.Context;

import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.home.widget.HomeStatusView;
import com.obdera.baseui.activity.view.BaseErrorView;

/**
 * 首页标签页的基类：出错视图是首页的状态视图（加载出错、没有网络两种提示，带重试）
 */
public abstract class BaseHomeFragment extends BaseFragment {

    @Override
    public BaseErrorView createErrorView() {
        return new HomeStatusView(getActivity());
    }

    /** 宿主界面；Fragment未附着到界面时为应用的Context */
    protected Context getHostContext() {
        // getActivity() is null before attach and after detach, so the application context is
        // returned instead; it cannot be used where an Activity is required.
        return getActivity() != null ? getActivity() : getAppContext();
    }
}
