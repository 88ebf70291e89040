/*
 * Course study screen whose title is the passed Subject's name, or the default course-study title
 * when there is no "subject" extra.
 */
package com.obdera.accmobile.jijiao.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.jijiao.entity.Subject;

/**
 * 继续教育的课程学习：extra "subject"为专业（没有时未选专业）
 */
public class CourseActivity extends BaseModelActivity {

    @Override
    protected void findViews() {
        titleBar.getTitleView().setText(getIntent().hasExtra("subject") ? ((Subject) getIntent().getSerializableExtra("subject")).getName() : "课程学习");
    }
}
