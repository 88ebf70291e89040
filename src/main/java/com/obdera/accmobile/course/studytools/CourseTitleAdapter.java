/*
 * Lists course names for the course-picker popup and colors the row at selectedIndex with the main
 * color and the rest with black text. Changes made through the setters show only after the owner
 * notifies the adapter.
 */
package com.obdera.accmobile.course.studytools;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdera.accmobile.R;
import com.obdera.accmobile.course.entity.CourseEntity;

import java.util.List;

/**
 * 选课弹窗的课程名列表，选中的课程用主色
 */
public class CourseTitleAdapter extends BaseAdapter {

    private List<CourseEntity> courses;
    private final Activity activity;
    /**
     * Index into courses; a value outside the list, such as -1, leaves every row unhighlighted.
     */
    private int selectedIndex;

    public CourseTitleAdapter(List<CourseEntity> courses, Activity activity, int selectedIndex) {
        this.courses = courses;
        this.activity = activity;
        this.selectedIndex = selectedIndex;
    }

    public void setCourses(List<CourseEntity> courses) {
        this.courses = courses;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated only when no recycled view is given. Text and color are set on
            // every call, so a recycled row never keeps an old highlight.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_course_text, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_course_text);
        name.setText(courses.get(position).getCourseName());
        name.setTextColor(activity.getResources().getColor(position == selectedIndex ? R.color.main_color : R.color.text_black1_color));
        return convertView;
    }
}
