/*
 * Sets the exam-record screen's title from the CourseEntity passed in the "subject" extra, adding
 * its course name after a fixed prefix.
 */
package com.obdera.accmobile.exam.ui;

import com.obdera.accmobile.app.ui.BaseModelFragmentActivity;
import com.obdera.accmobile.course.entity.CourseEntity;

/**
 * 做题记录：extra "subject"（CourseEntity）课程的做题记录
 */
public class ExamRecordActivity extends BaseModelFragmentActivity {

    @Override
    protected void findViews() {
        // The extra is cast and used without a null check, so every caller has to supply
        // "subject".
        CourseEntity subject = (CourseEntity) getIntent().getSerializableExtra("subject");
        titleBar.getTitleView().setText("做题记录-" + subject.getCourseName());
    }
}
