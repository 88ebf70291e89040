/*
 * Extends the activity title bar just to reveal its close view and expose it as closeButton, so
 * the page can attach its own click handling.
 */
package com.obdera.accmobile.app.ui.widget;

import android.app.Activity;
import android.view.View;

/**
 * 订单网页的标题栏：应用的标题栏，关闭按钮显示（订单页中的链接各开一层，关闭直接退出本层）
 */
public class OrderTitleBar extends ActivityTitleBar {

    public final View closeButton;

    public OrderTitleBar(Activity activity) {
        super(activity);
        closeButton = getCloseView();
        closeButton.setVisibility(View.VISIBLE);
    }
}
