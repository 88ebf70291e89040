/*
 * Lists the course-centre endpoints as enum constants that also act as request parameter holders.
 * The constant's name selects the config path key, label names the endpoint, and itemType tells
 * the parser which class to build from each result.
 */
package com.obdera.accmobile.coursefree.net.api;

import com.obdera.accmobile.coursefree.entity.CourseItem;
import com.obdera.accmobile.coursefree.entity.gsonBean.FreeCourseDetailBean;
import com.obdera.framework.net.request.RequestParams;

/**
 * 选课中心接口；地址为配置文件中courseapi加上与常量同名的路径key（见CourseFreeUrlBuilder），
 * itemType为结果条目的类型（网页地址为null）
 */
public enum CourseFreeApi implements RequestParams {
    GET_COURSE_LIST("选课中心课程", CourseItem.class),
    GET_FREE_DESRIBLE("班次介绍", CourseItem.class),
    GET_COURSE_DETAIL("选择班次", FreeCourseDetailBean.class),
    GET_CLASS_COMPARE("班次对比", null);

    private final String label;
    private final Class<?> itemType;

    CourseFreeApi(String label, Class<?> itemType) {
        this.label = label;
        this.itemType = itemType;
    }

    public Class<?> getItemType() {
        return itemType;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
