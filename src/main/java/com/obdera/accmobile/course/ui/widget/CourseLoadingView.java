/*
 * Compound view whose whole content is the base loading layout inflated into itself; it has no
 * state or methods of its own.
 */
package com.obdera.accmobile.course.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obdera.accmobile.R;

/**
 * 课件列表加载中
 */
public class CourseLoadingView extends LinearLayout {

    public CourseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_loading_view, this, true);
    }
}
