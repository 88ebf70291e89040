/*
 * Uploads all of the current user's local study records as one JSON string in a POST. On code "1"
 * it saves every returned course's chapters, then reports the count. Both paths end in finish,
 * which reads the callback only when the response arrives and drops the result if none is set or
 * the activity is finishing. Malformed JSON, a missing code and network failures all become
 * onFail.
 */
package com.obdera.accmobile.jijiao.service;

import android.app.Activity;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.obdera.accmobile.jijiao.entity.UserSettings;
import com.obdera.accmobile.jijiao.net.ResultCallback;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 同步学习记录：把当前用户本地的学习记录发给服务端（JIJIAO_SYNC），服务端返回
 * {"code":"1","count":"收到的条数","chapters":{"课程id":[章节...]}}，章节存到本地。
 * 结果在主线程交给callback（成功时为{"count":...}）
 */
public class CourseSyncTask {

    private final Activity activity;
    /**
     * Not final: it may be set or replaced at any point before the response arrives.
     */
    private ResultCallback<Map<String, String>> callback;

    public CourseSyncTask(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ResultCallback<Map<String, String>> callback) {
        this.callback = callback;
    }

    public void start() {
        String uid = UserSettings.getUserId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userID", uid);
        // The stored list is sent as is; an empty list goes out as "[]".
        params.put("records", new Gson().toJson(StudyRecordService.getRecords(uid)));
        ConfigUtil config = ConfigUtil.getInstance();
        new StringRequestTask(Request.Method.POST, config.getString("mobileapi") + config.getString("JIJIAO_SYNC"), params) {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // optString returns "" for a missing code, which falls through to failure.
                    if ("1".equals(json.optString("code"))) {
                        JSONObject chapters = json.optJSONObject("chapters");
                        // A missing chapters object is tolerated: the loop is skipped and success
                        // is still reported.
                        Iterator<String> courses = chapters == null ? null : chapters.keys();
                        while (courses != null && courses.hasNext()) {
                            String courseId = courses.next();
                            // getJSONArray throws when a course value is not an array. Chapters
                            // saved before that point stay saved, and the whole result becomes a
                            // failure.
                            SubjectService.saveChapters(courseId, chapters.getJSONArray(courseId).toString());
                        }
                        Map<String, String> result = new HashMap<String, String>();
                        // count is passed on as text, "" if absent.
                        result.put("count", json.optString("count"));
                        finish(result);
                        return;
                    }
                } catch (JSONException e) {
                    // 内容不对时按失败
                }
                finish(null);
            }

            @Override
            public void onFailure(String error) {
                finish(null);
            }
        }.execute();
    }

    private void finish(Map<String, String> result) {
        // Keeps the callback from running into a closing screen.
        if (callback == null || activity.isFinishing()) {
            return;
        }
        if (result != null) {
            callback.onSuccess(result);
        } else {
            callback.onFail();
        }
    }
}
