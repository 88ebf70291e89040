/*
 * Static helpers for class messages. One runs a list request for the user's class in a subject.
 * The others mark one erratum as read, without waiting for a result, and build its detail URL. The
 * erratum URLs join the courseapi base and a config key, and pass the erratum id and the current
 * uid as query parameters.
 */
package com.obdera.accmobile.course.net.request;

import com.android.volley.Request;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.net.api.CourseRequestApi;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 班级消息：当前科目的班级信息（班主任），勘误的详情页地址和已读标记
 */
public class ClassMessageRequest {

    private static final String TAG = "ClassMessageRequest";

    /** 取当前用户在科目subjectId下的班级信息，结果列表的第一项为ClassMessageEntity */
    public static void request(String subjectId, ResponseCallback callback) {
        CourseRequestApi params = CourseRequestApi.GET_CLASS_MESSAGE;
        // The enum constant is shared, so parameters left from an earlier call are cleared before
        // the new subject id is added.
        params.getParams().clear();
        params.addParam("subjectID", subjectId);
        // Sent as a GET; CourseListRequest adds the uid and parses each entry as
        // ClassMessageEntity.
        CourseListRequest request = new CourseListRequest(params, Request.Method.GET);
        request.setCallback(callback);
        request.execute();
    }

    /** 把一条勘误标为当前用户已读 */
    public static void markViewed(String id) {
        new StringRequestTask(Request.Method.GET, StringUtil.buildUrl(url("ERRATA_VIEWED"), params(id)), null) {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String error) {
                Logger.error(TAG, "勘误已读标记失败：" + error);
            }
        }.execute();
    }

    /** 勘误详情页的地址 */
    public static String getDetailUrl(String id) {
        return StringUtil.buildUrl(url("ERRATA_DETAIL"), params(id));
    }

    private static String url(String key) {
        return ConfigUtil.getInstance().getString("courseapi") + ConfigUtil.getInstance().getString(key);
    }

    private static Map<String, String> params(String id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("corrigendumID", id);
        // Read at call time, so the uid is whoever is signed in when the URL is built.
        params.put("uid", UserSession.getUid());
        return params;
    }
}
