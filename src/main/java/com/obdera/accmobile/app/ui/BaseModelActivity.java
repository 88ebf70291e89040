/*
 * Drives every screen's setup from onCreate through fixed hooks, after building the page from the
 * title bar, an error view and a loading view, and tears it down in onDestroy. Subclasses override
 * only the hooks they need; since the page is built first, every later hook can use its overlay
 * views.
 */
package com.obdera.accmobile.app.ui;

import android.app.Activity;
import android.os.Bundle;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.BasePageActivity;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.baseui.activity.view.BaseErrorView;
import com.obdera.baseui.activity.view.BaseLoadingView;
import com.obdera.framework.BaseVolleyApplication;

/**
 * 应用界面基类：标题栏在上，内容在下，加载中和出错视图盖在内容上。
 * 创建时依次调用：createTitleBar() → initContentView() → initData() → findViews() → setListeners() → loadData()；
 * 各步默认什么也不做，子类只覆盖用到的；销毁时调用release()，并取消以requestTag发出的请求。
 */
public abstract class BaseModelActivity extends BasePageActivity {

    protected Activity activity;
    /**
     * Both names are evaluated per instance, so requestTag is the fully qualified name of the
     * concrete subclass and each screen cancels only its own requests.
     */
    protected String logTag = getClass().getSimpleName();
    /** 本界面发出的Volley请求的tag，界面销毁时取消 */
    protected String requestTag = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so every hook can use it.
        context = this;
        activity = this;
        createPage(createTitleBar(), new BaseErrorView(this), new BaseLoadingView(this));
        initContentView();
        initData();
        findViews();
        setListeners();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // release runs before pending requests are cancelled and before super, so subclass cleanup
        // still sees a live activity.
        release();
        BaseVolleyApplication.getInstance().cancelPendingRequests(requestTag);
        super.onDestroy();
    }

    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    /** 设置界面内容（调用setContentView(int)） */
    protected void initContentView() {
    }

    /** 读取参数，初始化数据 */
    protected void initData() {
    }

    protected void findViews() {
    }

    protected void setListeners() {
    }

    /** 显示数据或开始加载 */
    protected void loadData() {
    }

    protected void release() {
    }
}
