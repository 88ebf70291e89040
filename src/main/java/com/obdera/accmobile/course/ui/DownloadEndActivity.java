/*
 * Shows the downloaded courseware of one course and takes its title from the name of the
 * CourseDetail passed in the intent.
 */
package com.obdera.accmobile.course.ui;

import com.obdera.accmobile.app.ui.BaseModelActivity;
import com.obdera.accmobile.course.entity.CourseDetail;

/**
 * 一门课已下载的课件。extra "downloadCware"为课件（CourseDetail），标题为其课程名。
 */
public class DownloadEndActivity extends BaseModelActivity {

    private CourseDetail cware;

    @Override
    protected void initData() {
        cware = (CourseDetail) getIntent().getSerializableExtra("downloadCware");
    }

    @Override
    protected void findViews() {
        // Without the extra, a generic downloaded title is shown instead.
        titleBar.getTitleView().setText(cware == null ? "已下载" : cware.getName());
    }
}
