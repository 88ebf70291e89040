package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Map;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the video player and its study-time records. The 30-minute study reward is
 * the action record "kk_1" (PersonalHandlers).
 */
final class PlayerHandlers {

    private PlayerHandlers() {
    }

    static void register(BackendServer server) {
        // 视频知识点（GETVIDEOPOINT）：课件cwID的章和知识点
        server.on("/player/videoPoint", request -> {
            JsonElement chapters = server.data().getAsJsonObject("playerPoints").get(String.valueOf(request.param("cwID")));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", chapters == null ? "0" : "1");
            answer.add("result", chapters == null ? new JsonArray() : chapters);
            request.json(answer);
        });

        // 讲义：每个课件地址下的"/paper"，参数videoID
        for (Map.Entry<String, JsonElement> cware : server.data().getAsJsonObject("playerPapers").entrySet()) {
            JsonObject papers = cware.getValue().getAsJsonObject();
            server.on("/cware/" + cware.getKey() + "/paper", request -> {
                JsonElement paper = papers.get(String.valueOf(request.param("videoID")));
                JsonObject answer = new JsonObject();
                answer.addProperty("code", paper == null ? "0" : "1");
                answer.add("result", paper == null ? new JsonArray() : paper);
                request.json(answer);
            });
        }

        // 播放操作（SYNC_PLAYER_ACTION）：记入这次登录（sid）的操作
        server.on("/player/syncAction", request -> {
            JsonObject action = record(request, "action", "courseID", "cwareID", "position", "old", "speed",
                    "effect", "actionValue", "typeKey");
            request.json(add(server.data().getAsJsonObject("playerActions"), request.param("sid"), action));
        });

        // 播放状态（SYNC_PLAY_STATE）：这次登录每一讲最近的状态
        server.on("/player/syncState", request -> {
            String sid = request.param("sid");
            JsonObject answer = new JsonObject();
            if (sid == null || sid.isEmpty()) {
                answer.addProperty("code", "0");
                answer.addProperty("message", "请先登录");
            } else {
                JsonObject states = server.data().getAsJsonObject("playStates");
                if (!states.has(sid)) {
                    states.add(sid, new JsonObject());
                }
                states.getAsJsonObject(sid).add(String.valueOf(request.param("lessonID")),
                        record(request, "courseID", "playing", "position", "typeKey"));
                answer.addProperty("code", "1");
            }
            request.json(answer);
        });

        // 学习日志（STUDY_LOG）：logs为{"sid","deviceId","logs":[...]}，按用户记下；回答收下的条数和该用户今天的学习秒数
        server.on("/player/studyLog", request -> {
            JsonObject answer = new JsonObject();
            String logs = request.param("logs");
            if (logs == null) {
                answer.addProperty("code", "0");
                request.json(answer);
                return;
            }
            JsonObject body = JsonParser.parseString(logs).getAsJsonObject();
            JsonObject studyLogs = server.data().getAsJsonObject("studyLogs");
            String today = LocalDate.now().toString();
            String user = null;
            for (JsonElement element : body.getAsJsonArray("logs")) {
                JsonObject log = element.getAsJsonObject().deepCopy();
                log.add("deviceId", body.get("deviceId"));
                user = log.has("userId") ? log.get("userId").getAsString() : "";
                if (!studyLogs.has(user)) {
                    studyLogs.add(user, new JsonArray());
                }
                studyLogs.getAsJsonArray(user).add(log);
            }
            int total = 0;
            if (user != null) {
                for (JsonElement element : studyLogs.getAsJsonArray(user)) {
                    JsonObject log = element.getAsJsonObject();
                    if (log.has("studyDate") && log.get("studyDate").getAsString().startsWith(today)) {
                        total += log.get("studyTime").getAsInt();
                    }
                }
            }
            answer.addProperty("code", "1");
            answer.addProperty("count", body.getAsJsonArray("logs").size());
            answer.addProperty("total", total);
            request.json(answer);
        });
    }

    /** The named parameters of the request, as one JSON object */
    private static JsonObject record(BackendServer.Request request, String... names) {
        JsonObject record = new JsonObject();
        for (String name : names) {
            record.addProperty(name, request.param(name));
        }
        return record;
    }

    /** Adds the record to the list under key; refused without a key (not logged in) */
    private static JsonObject add(JsonObject lists, String key, JsonObject record) {
        JsonObject answer = new JsonObject();
        if (key == null || key.isEmpty()) {
            answer.addProperty("code", "0");
            answer.addProperty("message", "请先登录");
            return answer;
        }
        if (!lists.has(key)) {
            lists.add(key, new JsonArray());
        }
        lists.getAsJsonArray(key).add(record);
        answer.addProperty("code", "1");
        return answer;
    }
}
