/*
 * Web page activity that loads a URL fixed by config and takes its title from the launching
 * intent, so a missing title extra gives a null title. It uses the app's own title bar.
 */
package com.obdera.accmobile.course.ui;

import com.obdera.accmobile.app.ui.widget.ActivityTitleBar;
import com.obdera.baseui.activity.delegate.ActivityDelegate;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.web.X5WebActivity;

/**
 * 选课中心网页：配置文件中ALL_COURSE_URL的页面，标题为调用者给的"title"
 */
public class AllCourseWebActivity extends X5WebActivity {

    @Override
    public ActivityDelegate createTitleBar() {
        return new ActivityTitleBar(this);
    }

    @Override
    protected String setTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected String webUrl() {
        return ConfigUtil.getInstance().getString("ALL_COURSE_URL");
    }
}
