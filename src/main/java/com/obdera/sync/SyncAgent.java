/*
 * Each public method packs its arguments into a string map and hands it to send(), which turns
 * null values into empty ones and starts a POST; callers get no result and nothing is retried.
 */
package com.obdera.sync;

import com.android.volley.Request;
import com.obdera.framework.log.Logger;
import com.obdera.framework.network.task.StringRequestTask;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.sync.entity.PlayerAction;

import java.util.HashMap;
import java.util.Map;

/**
 * 把播放操作和播放状态同步给服务器（POST到配置文件中mobileapi加SYNC_PLAYER_ACTION、SYNC_PLAY_STATE的地址），
 * 位置为秒数，typeKey为"video_"或"audio_"加视频id（离线为"local"）。失败只记日志。
 */
public class SyncAgent {

    private static final String TAG = "SyncAgent";

    public static void syncPlayerAction(String sessionId, String courseId, String cwareId, PlayerAction action,
                                        String position, String old, String speed, String effect,
                                        String actionValue, String typeKey) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sessionId);
        params.put("courseID", courseId);
        params.put("cwareID", cwareId);
        // The enum constant's name is sent, so renaming a PlayerAction constant changes the value
        // sent to the server.
        params.put("action", action.name());
        params.put("position", position);
        params.put("old", old);
        params.put("speed", speed);
        params.put("effect", effect);
        params.put("actionValue", actionValue);
        params.put("typeKey", typeKey);
        send("SYNC_PLAYER_ACTION", params);
    }

    public static void syncPlayState(String sessionId, String courseId, String lessonId, boolean isPlaying,
                                     String position, String typeKey) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", sessionId);
        params.put("courseID", courseId);
        params.put("lessonID", lessonId);
        // Sent as the text "true" or "false".
        params.put("playing", String.valueOf(isPlaying));
        params.put("position", position);
        params.put("typeKey", typeKey);
        send("SYNC_PLAY_STATE", params);
    }

    private static void send(String key, Map<String, String> params) {
        // Nulls become empty strings before sending, so every key is present in the form; setValue
        // changes the map in place.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() == null) {
                param.setValue("");
            }
        }
        ConfigUtil config = ConfigUtil.getInstance();
        // mobileapi gives the base and the key argument chooses the path entry that is appended.
        new StringRequestTask(Request.Method.POST, config.getString("mobileapi") + config.getString(key), params) {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String error) {
                // Failures are only logged; nothing repeats the call.
                Logger.error(TAG, error);
            }
        }.execute();
    }
}
