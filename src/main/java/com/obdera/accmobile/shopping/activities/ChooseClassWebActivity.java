/*
 * Opens the course selection web page. start builds the address from the ALL_COURSE_URL config
 * entry and the four caller values and stores it in the intent; webUrl later appends the current
 * uid.
 */
package com.obdera.accmobile.shopping.activities;

import android.app.Activity;
import android.content.Intent;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.web.X5WebActivity;

/**
 * 选课中心网页：打开配置文件中ALL_COURSE_URL的页面，带上打开时给出的参数和当前用户的uid
 */
public class ChooseClassWebActivity extends X5WebActivity {

    /**
     * @param from 从哪里打开，"0"为首页
     */
    public static void start(Activity activity, String from, String majorId, String subjectId, String courseId) {
        Intent intent = new Intent(activity, ChooseClassWebActivity.class);
        // Example: from "0", major "12", subject "3" and course "45" give the suffix
        // ?from=0&majorID=12&subjectID=3&courseID=45.
        intent.putExtra("url", ConfigUtil.getInstance().getString("ALL_COURSE_URL") + "?from=" + from
                + "&majorID=" + majorId + "&subjectID=" + subjectId + "&courseID=" + courseId);
        activity.startActivity(intent);
    }

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected String setTitle() {
        return "选课中心";
    }

    @Override
    protected String webUrl() {
        // Joined with & because the stored address already has a query string built by start.
        return getIntent().getStringExtra("url") + "&uid=" + UserSession.getUid();
    }
}
