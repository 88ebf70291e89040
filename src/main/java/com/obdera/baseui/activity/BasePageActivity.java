/*
 * Shared page shell: createPage stores the title bar, error and loading views and installs a
 * BasePageView as the window content, and setContentView(int) then inflates layouts into its
 * content frame. The show and hide helpers toggle the overlays and do nothing for parts that were
 * null.
 */
package com.obdera.baseui.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.baseui.activity.view.BaseErrorView;
import com.obdera.baseui.activity.view.BaseLoadingView;
import com.obdera.baseui.activity.view.BasePageView;

/**
 * 界面基类共用的页面：标题栏在上，内容在下，加载中和出错视图盖在内容上（为null的部分不显示）。
 * 子类在onCreate里调用createPage()，之后setContentView(int)把内容放在标题栏之下。
 */
public abstract class BasePageActivity extends FragmentActivity {

    protected Context context;
    protected ActivityDelegate titleBar;
    protected BaseErrorView errorView;
    protected BaseLoadingView loadingView;
    /**
     * Null until createPage(); setContentView(int) dereferences it, so it must not be called
     * before createPage().
     */
    private BasePageView pageView;

    protected void createPage(ActivityDelegate titleBar, BaseErrorView errorView, BaseLoadingView loadingView) {
        this.titleBar = titleBar;
        this.errorView = errorView;
        this.loadingView = loadingView;
        pageView = new BasePageView(this, titleBar, loadingView, errorView);
        // The page view becomes the activity's root; later layouts go inside it instead of
        // replacing it.
        super.setContentView(pageView);
    }

    /** 界面内容放在标题栏之下 */
    @Override
    public void setContentView(int layoutResID) {
        // Inflated with the content frame as parent so the frame's layout params apply, but not
        // attached here, because setContent() inserts it at index 0 beneath the overlays.
        pageView.setContent(getLayoutInflater().inflate(layoutResID, pageView.getContentFrame(), false));
    }

    protected void showLoadingView() {
        if (loadingView != null) {
            // The visible overlay is clickable, so it absorbs touches meant for the content
            // beneath it.
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    protected void showErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    protected void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }
}
