package com.obdera.accmobile.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.baseui.activity.view.BaseErrorView;
import com.obdera.baseui.activity.view.BaseLoadingView;
import com.obdera.baseui.activity.view.BasePageView;
import com.obdera.framework.BaseVolleyApplication;

/**
 * 应用界面基类：标题栏在上，内容在下，加载中和出错视图盖在内容上。
 * 创建时依次调用：createTitleBar() → initContentView() → initData() → findViews() → setListeners() → loadData()；
 * 销毁时调用release()，并取消以requestTag发出的请求。
 */
public abstract class BaseModelActivity extends FragmentActivity {

    protected Context context;
    protected Activity activity;
    protected String logTag = getClass().getSimpleName();
    /** 本界面发出的Volley请求的tag，界面销毁时取消 */
    protected String requestTag = getClass().getName();
    /** 标题栏，createTitleBar()返回null时为null */
    protected ActivityDelegate titleBar;
    protected BaseErrorView errorView;
    protected BaseLoadingView loadingView;
    private BasePageView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        titleBar = createTitleBar();
        errorView = new BaseErrorView(this);
        loadingView = new BaseLoadingView(this);
        pageView = new BasePageView(this, titleBar, loadingView, errorView);
        super.setContentView(pageView);
        initContentView();
        initData();
        findViews();
        setListeners();
        loadData();
    }

    /** 界面内容放在标题栏之下 */
    @Override
    public void setContentView(int layoutResID) {
        pageView.setContent(getLayoutInflater().inflate(layoutResID, pageView.getContentFrame(), false));
    }

    @Override
    protected void onDestroy() {
        release();
        BaseVolleyApplication.getInstance().cancelPendingRequests(requestTag);
        super.onDestroy();
    }

    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    /** 设置界面内容（调用setContentView(int)） */
    protected abstract void initContentView();

    /** 读取参数，初始化数据 */
    protected abstract void initData();

    protected abstract void findViews();

    protected abstract void setListeners();

    /** 显示数据或开始加载 */
    protected abstract void loadData();

    protected void release() {
    }

    protected void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
    }

    protected void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    protected void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    protected void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }
}
