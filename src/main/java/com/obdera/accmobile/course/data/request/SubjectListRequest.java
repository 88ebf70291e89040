/*
 * Adds the current uid to the request, then parses the response into CourseEntity items and stores
 * them as that user's course list before returning them. Other codes and parse failures return
 * null and leave the stored list as it was.
 */
package com.obdera.accmobile.course.data.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.db.CourseDataManager;
import com.obdera.accmobile.course.entity.CourseEntity;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 当前用户的已购课程：返回码"1"时subjectList存入本地课程表（CourseDataManager，替换原有的）
 */
public class SubjectListRequest<S> extends BaseRequest<S> {

    public SubjectListRequest(RequestParams params, ResponseCallback<S> callback) {
        super(params, callback);
        params.addParam("uid", UserSession.getUid());
    }

    @Override
    public ResponseParser<S> createParser() {
        // Captured when the parser is created, matching the uid sent with the request.
        final String uid = UserSession.getUid();
        return new BaseJsonParser<S>() {
            @Override
            @SuppressWarnings("unchecked")
            public List<S> parse(ResponseData<S> responseData, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (!"1".equals(json.optString("code"))) {
                        return null;
                    }
                    // A missing subjectList array throws a NullPointerException, which is caught
                    // below and gives null.
                    List<CourseEntity> courses = new Gson().fromJson(json.optJSONArray("subjectList").toString(),
                            new TypeToken<List<CourseEntity>>() { }.getType());
                    // An empty array here clears the user's stored courses.
                    CourseDataManager.saveCourseList(uid, courses);
                    // Unchecked cast: S must be CourseEntity.
                    return (List<S>) courses;
                } catch (JSONException | RuntimeException e) {
                    return null;
                }
            }
        };
    }
}
