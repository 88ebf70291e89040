/*
 * Defers loading in ViewPager pages until the view exists and the page is visible, whichever of
 * the two happens second. setUserVisibleHint can arrive before the view is created, so viewCreated
 * guards it, and onActivityCreated covers a page that is already visible when created.
 */
package com.obdera.accmobile.app.ui;

import android.os.Bundle;

/**
 * 可见时才加载数据的Fragment基类（用在ViewPager的页面里）：视图建好且对用户可见时调用loadDataOnVisible()
 */
public abstract class BaseListFragment extends BaseFragment {

    private boolean viewCreated;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint()) {
            loadDataOnVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {
            loadDataOnVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so a visibility change during teardown does not load into a
        // destroyed view.
        viewCreated = false;
        super.onDestroyView();
    }

    /** 界面可见时加载数据 */
    protected void loadDataOnVisible() {
    }
}
