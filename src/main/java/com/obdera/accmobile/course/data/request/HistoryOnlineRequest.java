/*
 * Adds the current uid to the request and parses the response into CourseLesson items, saving each
 * one to the local records before returning the list. Any other code, bad JSON or a failure while
 * parsing returns null.
 */
package com.obdera.accmobile.course.data.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.db.BuyRecords;
import com.obdera.accmobile.course.entity.CourseLesson;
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
 * 当前用户在其他设备上的听课记录：返回码"1"时history的每条存入本地听课记录（BuyRecords）
 */
public class HistoryOnlineRequest<S> extends BaseRequest<S> {

    public HistoryOnlineRequest(RequestParams params, ResponseCallback<S> callback) {
        super(params, callback);
        // The uid is added when the request is built, so the server is asked about whoever is
        // logged in at that moment.
        params.addParam("uid", UserSession.getUid());
    }

    @Override
    public ResponseParser<S> createParser() {
        // Read once when the parser is created, so records are saved under that uid even if the
        // session changes before the response arrives.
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
                    // A missing history array makes optJSONArray return null; the
                    // NullPointerException that follows is caught below and gives null.
                    List<CourseLesson> lessons = new Gson().fromJson(json.optJSONArray("history").toString(),
                            new TypeToken<List<CourseLesson>>() { }.getType());
                    // Records are saved one at a time; if a later save throws, the earlier ones
                    // stay stored while the caller gets null.
                    for (CourseLesson lesson : lessons) {
                        BuyRecords.saveBuyRecord(uid, lesson);
                    }
                    // Unchecked cast: callers must use CourseLesson as S.
                    return (List<S>) lessons;
                } catch (JSONException | RuntimeException e) {
                    return null;
                }
            }
        };
    }
}
