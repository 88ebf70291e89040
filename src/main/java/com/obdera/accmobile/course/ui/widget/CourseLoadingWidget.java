package com.obdera.accmobile.course.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;

/**
 * 我的课程的缺省页：未登录时提示登录，已登录没有课程时提示还没有课程
 */
public class CourseLoadingWidget {

    private final TextView view;

    public CourseLoadingWidget(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(context.getResources().getColor(R.color.page_state_text));
        view.setBackgroundColor(context.getResources().getColor(R.color.page_state_bg));
    }

    public View getView() {
        return view;
    }

    public void show() {
        view.setText(UserSession.isLogin() ? "您还没有课程~" : "登录后查看我的课程");
        view.setVisibility(View.VISIBLE);
    }

    /** 从缺省页布局中移除 */
    public void release() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
