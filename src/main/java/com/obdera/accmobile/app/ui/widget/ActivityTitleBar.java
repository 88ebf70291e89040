/*
 * Inflates the app's title bar layout once and exposes its views through ActivityDelegate so a
 * screen can place the bar and set its title and buttons. Only the left button is wired here, to
 * the activity's back handling; the right and close buttons get their listeners from callers.
 */
package com.obdera.accmobile.app.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.baseui.activity.delegate.ActivityDelegate;

/**
 * 应用的标题栏：左侧返回、关闭（默认隐藏），中间标题，右侧按钮（默认无文字）
 */
public class ActivityTitleBar implements ActivityDelegate {

    private final View view;
    private final TextView titleView;
    private final View leftButton;
    private final TextView rightButton;
    private final View closeView;

    public ActivityTitleBar(final Activity activity) {
        // 以LinearLayout为父视图inflate，保留布局里的高度
        view = activity.getLayoutInflater().inflate(R.layout.activity_title_bar, new LinearLayout(activity), false);
        titleView = (TextView) view.findViewById(R.id.bar_title);
        leftButton = view.findViewById(R.id.bar_left_btn);
        rightButton = (TextView) view.findViewById(R.id.bar_right_btn);
        closeView = view.findViewById(R.id.bar_close_btn);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so any back handling the activity
                // overrides still runs.
                activity.onBackPressed();
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public View getLeftButton() {
        return leftButton;
    }

    @Override
    public TextView getRightButton() {
        return rightButton;
    }

    /** 关闭按钮，网页多层浏览时直接关闭页面 */
    public View getCloseView() {
        return closeView;
    }
}
