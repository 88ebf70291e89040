/*
 * The error and no-network states differ only in their message. Both go through show, which sets
 * the text, reveals retry and makes the view visible, while hideStatus takes it out of layout with
 * GONE.
 */
package com.obdera.accmobile.home.widget;

import android.content.Context;

import com.obdera.accmobile.R;
import com.obdera.baseui.activity.view.BaseErrorView;

/**
 * 首页的状态视图：加载出错或没有网络时盖在列表上，带重试按钮
 */
public class HomeStatusView extends BaseErrorView {

    public HomeStatusView(Context context) {
        super(context);
    }

    public void showErrorView() {
        show(R.string.load_failed);
    }

    public void showNoNetView() {
        show(R.string.home_no_network);
    }

    public void hideStatus() {
        setVisibility(GONE);
    }

    private void show(int textId) {
        setErrorText(getContext().getString(textId));
        setRetryVisible(true);
        setVisibility(VISIBLE);
    }
}
