/*
 * Builds every fragment's root as a BasePageView that combines the optional title bar, the
 * content, a loading view and an error view, then hands control to initView. Subclasses call
 * setContentLayout inside initView or later, because it needs the inflater and pageView that
 * onCreateView sets first. The show and hide helpers only toggle the visibility of the overlays
 * created here.
 */
package com.obdera.accmobile.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.baseui.activity.view.BaseErrorView;
import com.obdera.baseui.activity.view.BaseLoadingView;
import com.obdera.baseui.activity.view.BasePageView;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.ToastUtil;

/**
 * Fragment基类：创建视图时先取createTitleBar()（默认没有标题栏），再调用initView()，
 * 子类在其中setContentLayout()并查找控件。加载中和出错视图盖在内容上。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Evaluated per instance, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected LayoutInflater inflater;
    protected ActivityDelegate titleBar;
    protected BaseErrorView errorView;
    protected BaseLoadingView loadingView;
    private BasePageView pageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Title bar and error view come from overridable factories and are created before the page
        // view that holds them.
        titleBar = createTitleBar();
        errorView = createErrorView();
        loadingView = new BaseLoadingView(getActivity());
        pageView = new BasePageView(getActivity(), titleBar, loadingView, errorView);
        initView(savedInstanceState);
        return pageView;
    }

    /** 设置内容并初始化界面 */
    protected void initView(Bundle savedInstanceState) {
    }

    public ActivityDelegate createTitleBar() {
        return null;
    }

    /** 出错视图，子类可换成自己的 */
    public BaseErrorView createErrorView() {
        return new BaseErrorView(getActivity());
    }

    protected void setContentLayout(int layoutResID) {
        // Inflated against the content frame with attachToRoot false so the frame's layout params
        // apply, then handed to the page as its content.
        pageView.setContent(inflater.inflate(layoutResID, pageView.getContentFrame(), false));
    }

    protected <T extends View> T findView(int id) {
        // Unchecked cast: the caller's target type decides T, and a view of another type fails
        // with ClassCastException at the assignment.
        return (T) pageView.findViewById(id);
    }

    /** 应用的Context，Fragment未附着到界面时也可用 */
    protected Context getAppContext() {
        return BaseVolleyApplication.appContext;
    }

    protected void showToast(String message) {
        // Goes through the application context, so a toast does not need the fragment to be
        // attached.
        ToastUtil.showToast(getAppContext(), message);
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
