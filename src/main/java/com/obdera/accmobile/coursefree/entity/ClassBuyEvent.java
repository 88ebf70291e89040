/*
 * Immutable message object: the refresh flag and the subject row are fixed when it is posted and
 * only read afterwards.
 */
package com.obdera.accmobile.coursefree.entity;

/**
 * 选择班次页切换到另一科目：以tag "class_buy"发出，refresh为true时页面按courseInfo的各id重新加载班次
 */
public class ClassBuyEvent {

    private final boolean refresh;
    private final CourseItem courseInfo;

    public ClassBuyEvent(boolean refresh, CourseItem courseInfo) {
        this.refresh = refresh;
        this.courseInfo = courseInfo;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public CourseItem getCourseInfo() {
        return courseInfo;
    }
}
