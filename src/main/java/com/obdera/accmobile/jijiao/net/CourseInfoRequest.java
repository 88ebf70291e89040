/*
 * Volley request for one subject's exam notice. The URL is built from the mobileapi base, the
 * JIJIAO_COURSE_INFO path, the current user id and the subject id. Parsing runs on Volley's worker
 * thread and turns a code other than "1" into a null result. deliverResponse, on the main thread,
 * maps that null to onFail, so only network errors reach errorListener. Response caching is off,
 * so every call goes to the server.
 */
package com.obdera.accmobile.jijiao.net;

import android.app.Activity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.jijiao.entity.CourseInfo;
import com.obdera.accmobile.jijiao.entity.Subject;
import com.obdera.accmobile.jijiao.entity.UserSettings;
import com.obdera.framework.util.ConfigUtil;

import java.nio.charset.StandardCharsets;

/**
 * 专业的考试提醒（JIJIAO_COURSE_INFO）：返回{"code":"1","examName":...,"limit":...,"examId":...}；
 * code不为"1"时callback.onFail()，网络出错时交给errorListener
 */
public class CourseInfoRequest extends Request<CourseInfo> {

    private final ResultCallback<CourseInfo> callback;

    public CourseInfoRequest(Activity activity, Subject subject, ResultCallback<CourseInfo> callback,
                             Response.ErrorListener errorListener) {
        super(Method.GET, ConfigUtil.getInstance().getString("mobileapi") + ConfigUtil.getInstance().getString("JIJIAO_COURSE_INFO")
                + "?userID=" + UserSettings.getUserId() + "&subjectID=" + subject.getId(), errorListener);
        this.callback = callback;
        setShouldCache(false);
    }

    @Override
    protected Response<CourseInfo> parseNetworkResponse(NetworkResponse response) {
        // The body is decoded as UTF-8 whatever the Content-Type header says.
        JsonObject json = JsonParser.parseString(new String(response.data, StandardCharsets.UTF_8)).getAsJsonObject();
        // The whole top-level object is mapped because examName, limit and examId sit beside code.
        // A null result still goes through Response.success, so it is delivered rather than
        // treated as a network error.
        CourseInfo info = "1".equals(json.get("code").getAsString()) ? new Gson().fromJson(json, CourseInfo.class) : null;
        return Response.success(info, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(CourseInfo info) {
        if (info == null) {
            callback.onFail();
        } else {
            callback.onSuccess(info);
        }
    }
}
