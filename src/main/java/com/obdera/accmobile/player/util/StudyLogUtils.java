/*
 * Keeps study log entries in a static in-memory pending list and uploads them. saveStudyLog turns
 * the log into JSON with its studyTime, queues it, then posts every pending entry of the same
 * session as built by getStudyLogs. A success reply with code "1" removes exactly the entries that
 * were in that request. Entries from failed or rejected uploads stay queued and are sent again
 * with the next save.
 */
package com.obdera.accmobile.player.util;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.course.entity.StudyLog;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.log.Logger;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学习日志：存下的日志先放在待上传里，随即上传（POST到mobileapi加STUDY_LOG，参数logs为getStudyLogs的内容），
 * 服务器收下后从待上传里去掉，没收下的随下一条一起再传。
 */
public class StudyLogUtils {

    private static final String TAG = "StudyLogUtils";
    private static final Gson GSON = new Gson();
    private static final List<JsonObject> PENDING = new ArrayList<JsonObject>();

    /** 存下一条日志，seconds为这一段实际看的秒数 */
    public static void saveStudyLog(StudyLog log, int seconds) {
        // Gson field names become the JSON keys, so getStudyLogs can filter on the "sessionId"
        // key.
        JsonObject item = GSON.toJsonTree(log).getAsJsonObject();
        item.addProperty("studyTime", seconds);
        PENDING.add(item);

        final String logs = getStudyLogs(log.getSessionId(), DeviceUtil.getDeviceId(BaseVolleyApplication.appContext));
        // This keeps the array that was actually sent, so entries queued by later saves before
        // this reply arrives are not removed with it.
        final JsonArray sent = JsonParser.parseString(logs).getAsJsonObject().getAsJsonArray("logs");
        Map<String, String> params = new HashMap<String, String>();
        params.put("logs", logs);
        ConfigUtil config = ConfigUtil.getInstance();
        new StringRequestTask(Request.Method.POST, config.getString("mobileapi") + config.getString("STUDY_LOG"), params) {
            @Override
            public void onSuccess(String response) {
                if ("1".equals(JsonParser.parseString(response).getAsJsonObject().get("code").getAsString())) {
                    for (JsonElement item : sent) {
                        // JsonObject equality compares content, so the matching queued entry is
                        // found even though sent was parsed again from text.
                        PENDING.remove(item);
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                Logger.error(TAG, error);
            }
        }.execute();
    }

    /** 这次登录（sessionId）在这台设备上还没上传的日志：{"sid":..,"deviceId":..,"logs":[...]} */
    public static String getStudyLogs(String sessionId, String deviceId) {
        JsonArray logs = new JsonArray();
        for (JsonObject item : PENDING) {
            JsonElement sid = item.get("sessionId");
            // An entry without a sessionId never matches any session, so it is never uploaded.
            if (sid != null && sid.getAsString().equals(sessionId)) {
                logs.add(item);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("sid", sessionId);
        json.addProperty("deviceId", deviceId);
        json.add("logs", logs);
        return json.toString();
    }
}
