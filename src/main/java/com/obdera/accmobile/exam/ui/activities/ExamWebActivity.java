/*
 * Sets the paperless-mock-exam title from the CourseDetail in the "cware" extra, adding its
 * chapter after a fixed prefix.
 */
package com.obdera.accmobile.exam.ui.activities;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.course.entity.CourseDetail;

/**
 * 无纸化模拟考试：extra "cware"（CourseDetail）为开通了的课件
 */
public class ExamWebActivity extends BaseModelFragmentActivity {

    @Override
    protected void findViews() {
        // The extra is used without a null check, so callers must always put a CourseDetail under
        // "cware".
        CourseDetail cware = (CourseDetail) getIntent().getSerializableExtra("cware");
        titleBar.getTitleView().setText("无纸化模拟-" + cware.getChapter());
    }
}
