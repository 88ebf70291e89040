/*
 * Shows the description of the course passed in the arguments, reusing the single-text layout.
 */
package com.obdera.accmobile.coursefree.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.ui.BaseFragment;
import com.obdera.accmobile.course.entity.CourseInfo;

/**
 * 免费试听课程：参数"adc"（CourseInfo）的课程介绍
 */
public class FreeCourseFragment extends BaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.item_course_text);
        // Expects "adc" to hold a CourseInfo, set by whoever creates the fragment.
        CourseInfo course = (CourseInfo) getArguments().getSerializable("adc");
        ((TextView) findView(R.id.tv_course_text)).setText(course.getDescription());
    }
}
