/*
 * Builds a dialog body in code: a vertical LinearLayout holding a title, a divider, the message,
 * another divider, and a row of cancel and exit buttons split by a thin line. All views are
 * created in the constructor and exposed as public fields, so LoginDialog can set their text and
 * attach click listeners. getView returns the root to use as the content view. The title and
 * message start empty.
 */
package com.obdera.accmobile.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.framework.util.DensityUtil;
import com.obdera.startup.config.AppTheme;

/**
 * 对话框内容布局
 */
@SuppressWarnings("unused")
public class LoginDialogContent {

    /**
     * The value is raw pixels and is used only for the title's left and right padding. It is read
     * while the constructor builds the views, so changing it later does not affect views that
     * already exist.
     */
    public int padding = 10;

    public TextView titleView;
    public TextView messageView;

    /**
     * 取消和退出按钮
     */
    public TextView exitView;
    public TextView cancelView;

    private LinearLayout rootLayout;

    public LoginDialogContent(Context context) {
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundResource(R.drawable.exit_dialog_background);
        rootLayout.setLayoutParams(rootParams);
        setupViews(context);
    }

    /**
     * The call order is the top-to-bottom order on screen. The message and the button row each
     * follow their own divider.
     */
    public void setupViews(Context context) {
        addTitleView(context);
        addDividerView(context);
        addMessageView(context);
        addDividerView(context);
        addButtonRow(context);
    }

    private void addTitleView(Context context) {
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.BLACK);
        titleView.setText("");
        titleView.setTextSize(16);
        // The horizontal padding is the raw padding value in pixels, while the vertical padding is
        // converted from 10 dp.
        titleView.setPadding(padding, DensityUtil.dp2px(10), padding, DensityUtil.dp2px(10));
        LinearLayout.LayoutParams titleViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleViewParams);
        rootLayout.addView(titleView);
    }

    private void addMessageView(Context context) {
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.BLACK);
        messageView.setText("");
        int msgPadding = DensityUtil.dp2px(10);
        messageView.setPadding(msgPadding, msgPadding, msgPadding, msgPadding);
        LinearLayout.LayoutParams msgViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageView.setLayoutParams(msgViewParams);
        rootLayout.addView(messageView);
    }

    private void addDividerView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.parseColor("#C8C8C8"));
        // Divider lines are 1 pixel high, not 1 dp.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(viewParams);
        rootLayout.addView(view);
    }

    protected void addButtonRow(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        cancelView = new TextView(context);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextColor(AppTheme.mainColor);
        cancelView.setText("取消");
        cancelView.setPadding(0, dpToPx(12), 0, dpToPx(12));
        // Both buttons use MATCH_PARENT with weight 1, and the equal weights give them equal
        // widths on either side of the split line.
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        cancelView.setLayoutParams(tvParams);

        exitView = new TextView(context);
        exitView.setGravity(Gravity.CENTER);
        exitView.setTextColor(AppTheme.mainColor);
        exitView.setText("退出");
        exitView.setPadding(0, dpToPx(12), 0, dpToPx(12));
        LinearLayout.LayoutParams exitViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        exitView.setLayoutParams(exitViewParams);

        View splitView = new View(context);
        splitView.setBackgroundColor(Color.parseColor("#DEDEDE"));
        // The split line is 1 pixel wide and 50 dp tall.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(1, dpToPx(50));
        splitView.setLayoutParams(viewParams);

        layout.addView(cancelView);
        layout.addView(splitView);
        layout.addView(exitView);

        rootLayout.addView(layout);
    }

    public View getView() {
        return rootLayout;
    }

    /**
     * Multiplies by DensityUtil.density and truncates: 12 dp at density 2.75 gives 33 px, and at
     * 1.5 gives 18 px.
     */
    public int dpToPx(int dp) {
        return (int) (dp * DensityUtil.density);
    }
}
