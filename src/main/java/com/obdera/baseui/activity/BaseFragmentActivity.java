/*
 * Template activity: onCreate registers with the application's activity list, builds the page
 * shell, then runs the subclass hooks, and onDestroy runs release() before unregistering and
 * calling the superclass.
 */
package com.obdera.baseui.activity;

import android.os.Bundle;

import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.baseui.activity.view.BaseErrorView;
import com.obdera.baseui.activity.view.BaseLoadingView;

/**
 * 带标题栏、加载中和出错视图的界面基类。
 * 创建时依次调用：createTitleBar() → setContentView() → init() → findViews() → setListeners() → updateUI()；
 * 各步默认什么也不做，子类只覆盖用到的；销毁时调用release()。createTitleBar()/createErrorView()/createLoadingView()返回null时不显示该部分。
 */
public abstract class BaseFragmentActivity extends BasePageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so every hook can use context.
        context = this;
        ((BaseApplication) getApplication()).getActivityManager().addActivity(this);
        // Must run before setContentView(), because the overridden setContentView(int) places the
        // layout into the page view built here; by default there is no title bar while the error
        // and loading views exist.
        createPage(createTitleBar(), createErrorView(), createLoadingView());
        setContentView();
        init();
        findViews();
        setListeners();
        updateUI();
    }

    @Override
    protected void onDestroy() {
        // release() runs while the activity is still registered and before super.onDestroy() tears
        // down the window.
        release();
        ((BaseApplication) getApplication()).getActivityManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Unlike the error and loading views, which are created by default, the title bar is absent
     * unless a subclass overrides this.
     */
    public ActivityDelegate createTitleBar() {
        return null;
    }

    public BaseErrorView createErrorView() {
        return new BaseErrorView(this);
    }

    public BaseLoadingView createLoadingView() {
        return new BaseLoadingView(this);
    }

    /** 设置界面内容（调用setContentView(int)） */
    protected void setContentView() {
    }

    /** 读取参数，初始化数据 */
    protected void init() {
    }

    /**
     * Runs after init(), so arguments and data read there are available when looking up views.
     */
    protected void findViews() {
    }

    /**
     * Runs after findViews(), so view fields are already set when listeners are attached.
     */
    protected void setListeners() {
    }

    /** 显示数据或开始加载 */
    protected void updateUI() {
    }

    /**
     * Called from onDestroy before the activity leaves the activity list.
     */
    protected void release() {
    }
}
