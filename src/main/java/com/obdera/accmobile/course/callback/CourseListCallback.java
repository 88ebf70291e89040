/*
 * Receives the result of loading the course list: onLoaded with the courses, or onError with a
 * single string code.
 */
package com.obdera.accmobile.course.callback;

import com.obdera.accmobile.course.entity.CourseEntity;

import java.util.List;

/**
 * 我的课程列表的加载结果。onError的code："404"取不到（用本地的课程），"405"没有课程，
 * "-8"、"-9"登录信息失效，其他为服务器的错误码。
 */
public interface CourseListCallback {

    void onLoaded(List<CourseEntity> list);

    void onError(String code);
}
