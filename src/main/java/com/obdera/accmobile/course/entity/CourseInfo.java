/*
 * Holds only a read-only description, and is Serializable so it can go into Intent extras.
 */
package com.obdera.accmobile.course.entity;

import java.io.Serializable;

/**
 * 试听的免费课程：试听页（AuditionCourseActivity类型"0"）以它的描述为标题
 */
public class CourseInfo implements Serializable {

    private String description;

    public String getDescription() {
        return description;
    }
}
