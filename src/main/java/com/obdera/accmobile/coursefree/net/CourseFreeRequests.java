/*
 * Wraps the choose-class request: fills the detail endpoint's parameters and starts a
 * CourseFreeRequest that delivers the parsed bean to the callback.
 */
package com.obdera.accmobile.coursefree.net;

import com.obdera.accmobile.coursefree.entity.gsonBean.FreeCourseDetailBean;
import com.obdera.accmobile.coursefree.net.api.CourseFreeApi;
import com.obdera.accmobile.coursefree.net.request.CourseFreeRequest;
import com.obdera.framework.net.response.ResponseCallback;

/**
 * 选课中心的请求入口
 */
public class CourseFreeRequests {

    /** 科目的可选班次及商品，结果为一个FreeCourseDetailBean */
    public static void getCourseDetail(String courseId, String eduSubjectId, String subjectId,
                                       ResponseCallback<FreeCourseDetailBean> callback) {
        // Parameters are added on the enum constant itself, and CourseFreeUrlBuilder reads them
        // from there when it builds the URL.
        CourseFreeApi api = CourseFreeApi.GET_COURSE_DETAIL;
        api.addParam("courseID", courseId);
        api.addParam("eduSubjectID", eduSubjectId);
        api.addParam("subjectID", subjectId);
        new CourseFreeRequest<FreeCourseDetailBean>(api, callback).execute();
    }
}
