/*
 * Feeds the course tab indicator: one tab label and one CoursePageFragment per course, both taken
 * from the same position in the current list. Callers set a new list and then call refresh,
 * because setData alone does not notify the indicator.
 */
package com.obdera.accmobile.course.studytools;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.accmobile.course.ui.fragment.CoursePageFragment;
import com.obdera.baseui.indicator.view.indicator.IndicatorPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程：每门课程一个标签（课程名）和一页（学习工具和课件，CoursePageFragment）
 */
public class CoursePagerAdapter extends IndicatorPresenter.TabFragmentAdapter {

    private final Activity activity;
    /**
     * Starts empty, so getCount is 0 before the first setData.
     */
    private List<CourseEntity> courses = new ArrayList<CourseEntity>();

    public CoursePagerAdapter(FragmentManager fragmentManager, Activity activity) {
        super(fragmentManager);
        this.activity = activity;
    }

    public void setData(List<CourseEntity> courses) {
        // The list is stored as given, not copied.
        this.courses = courses;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public View getTabView(int position, View convertView, ViewGroup container) {
        // A new tab view is inflated on every call; convertView is not reused.
        TextView tab = (TextView) activity.getLayoutInflater().inflate(R.layout.item_course_text, container, false);
        tab.setText(courses.get(position).getCourseName());
        return tab;
    }

    @Override
    public Fragment getPageFragment(int position) {
        // Builds a new fragment on each call, with the course as its argument.
        return CoursePageFragment.newInstance(courses.get(position));
    }
}
