/*
 * Fetches the current user's subjects and, on code "1", saves everything before delivery. That
 * covers the subject list, the server's study records merged into local ones by id, and each
 * course's chapter array. Saving happens in parseNetworkResponse on Volley's worker thread. By the
 * time onSuccess runs on the main thread, SubjectService and StudyRecordService already return the
 * new data. A code other than "1" saves nothing and yields null, which is delivered as onFail.
 */
package com.obdera.accmobile.jijiao.net;

import android.app.Activity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.jijiao.entity.Subject;
import com.obdera.accmobile.jijiao.entity.UserSettings;
import com.obdera.accmobile.jijiao.service.StudyRecordService;
import com.obdera.accmobile.jijiao.service.SubjectService;
import com.obdera.framework.util.ConfigUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * 当前继续教育账号的专业列表（JIJIAO_SUBJECTS）：返回{"code":"1","result":[专业...],"records":[学习记录...],
 * "chapters":{"课程id":[章节...]}}，取到的存到本地；
 * code不为"1"时callback.onFail()，网络出错时交给errorListener
 */
public class SubjectListRequest extends Request<List<Subject>> {

    private final ResultCallback<List<Subject>> callback;

    public SubjectListRequest(ResultCallback<List<Subject>> callback, Activity activity, Response.ErrorListener errorListener) {
        // userID is read once, when the request is built.
        super(Method.GET, ConfigUtil.getInstance().getString("mobileapi") + ConfigUtil.getInstance().getString("JIJIAO_SUBJECTS")
                + "?userID=" + UserSettings.getUserId(), errorListener);
        this.callback = callback;
        setShouldCache(false);
    }

    @Override
    protected Response<List<Subject>> parseNetworkResponse(NetworkResponse response) {
        JsonObject json = JsonParser.parseString(new String(response.data, StandardCharsets.UTF_8)).getAsJsonObject();
        List<Subject> subjects = null;
        if ("1".equals(json.get("code").getAsString())) {
            subjects = new Gson().fromJson(json.get("result"), new TypeToken<List<Subject>>() {
            }.getType());
            // The user id is read again at parse time; it matches the URL's only if the account
            // did not change while the request was in flight.
            SubjectService.saveSubjects(UserSettings.getUserId(), subjects);
            // 服务端的学习记录（本地还没有的）及这些课程的章节也存到本地：继续学习从最近的记录播放
            StudyRecordService.addRecords(UserSettings.getUserId(), json.get("records"));
            // Each key is a course id. Its value array is stored as raw JSON text, replacing any
            // earlier chapters of that course.
            for (Map.Entry<String, JsonElement> course : json.getAsJsonObject("chapters").entrySet()) {
                SubjectService.saveChapters(course.getKey(), course.getValue().toString());
            }
        }
        // Success is returned even for null so that deliverResponse chooses between onSuccess and
        // onFail.
        return Response.success(subjects, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(List<Subject> subjects) {
        if (subjects == null) {
            callback.onFail();
        } else {
            callback.onSuccess(subjects);
        }
    }
}
