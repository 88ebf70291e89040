/*
 * Loads the signed-in user's course list with one GET and turns each result entry into a
 * CourseEntity. It saves the list locally for that uid and hands it to the callback. Codes other
 * than "1" and network failures both go through onError, so the view gets either a list or a code
 * string. After detach, responses are still parsed and saved but not delivered.
 */
package com.obdera.accmobile.course.presenter;

import android.content.Context;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.callback.CourseListCallback;
import com.obdera.accmobile.course.db.CourseDataManager;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 加载当前用户的课程（MY_COURSE）：返回{"code":"1","result":[课程...]}时存入本地课程表再回调onLoaded；
 * 其他code原样回调onError，请求失败时回调"404"（界面改用本地的课程）。
 */
public class CoursePresenter {

    private CourseListCallback callback;

    public CoursePresenter(Context context, CourseListCallback callback) {
        this.callback = callback;
    }

    public void loadCourseList() {
        // Captured once, so the saved list belongs to the user who made the request even if the
        // session changes before the response arrives.
        final String uid = UserSession.getUid();
        ConfigUtil config = ConfigUtil.getInstance();
        String url = StringUtil.buildUrl(config.getString("courseapi") + config.getString("MY_COURSE"),
                Collections.singletonMap("uid", uid));
        new StringRequestTask(Request.Method.GET, url, null) {
            @Override
            public void onSuccess(String response) {
                JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                String code = json.get("code").getAsString();
                // Example: a response with code "0" sends "0" to onError, and nothing is saved.
                if (!"1".equals(code)) {
                    onError(code);
                    return;
                }
                List<CourseEntity> courses = new ArrayList<CourseEntity>();
                Gson gson = new Gson();
                // When code is "1" the result array is required; each entry is converted on its
                // own.
                for (JsonElement item : json.getAsJsonArray("result")) {
                    courses.add(gson.fromJson(item, CourseEntity.class));
                }
                CourseDataManager.saveCourseList(uid, courses);
                if (callback != null) {
                    callback.onLoaded(courses);
                }
            }

            @Override
            public void onFailure(String error) {
                // The network error text is dropped; the fixed "404" is the code the view uses to
                // fall back to local courses.
                onError("404");
            }
        }.execute();
    }

    private void onError(String code) {
        // This null check discards responses that arrive after detach.
        if (callback != null) {
            callback.onError(code);
        }
    }

    /** 界面销毁后不再回调 */
    public void detach() {
        callback = null;
    }
}
