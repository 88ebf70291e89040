package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the Me tab and settings (issue 11), and the users' action records (ActionRecordRequest).
 */
final class PersonalHandlers {

    private PersonalHandlers() {
    }

    static void register(BackendServer server) {
        // 行为记录（ACTION_RECORD）：每种行为每天给一次积分（actionPoints），记入该用户的actionRecords
        server.on("/app/actionRecord", request -> {
            String uid = request.param("uid");
            String action = request.param("actionCode");
            JsonObject answer = new JsonObject();
            JsonElement points = server.data().getAsJsonObject("actionPoints").get(action == null ? "" : action);
            if (uid == null || uid.isEmpty() || points == null) {
                answer.addProperty("code", "0");
                answer.addProperty("message", uid == null || uid.isEmpty() ? "请先登录" : "未知的行为");
                request.json(answer);
                return;
            }
            JsonObject records = server.data().getAsJsonObject("actionRecords");
            if (!records.has(uid)) {
                records.add(uid, new JsonArray());
            }
            JsonArray userRecords = records.getAsJsonArray(uid);
            String today = LocalDate.now().toString();
            int total = 0;
            boolean done = false;
            for (JsonElement element : userRecords) {
                JsonObject record = element.getAsJsonObject();
                total += record.get("points").getAsInt();
                done |= record.get("actionCode").getAsString().equals(action) && record.get("date").getAsString().equals(today);
            }
            if (done) {
                answer.addProperty("code", "2");
                answer.addProperty("message", "今天已记录");
            } else {
                JsonObject record = new JsonObject();
                record.addProperty("actionCode", action);
                record.addProperty("date", today);
                record.addProperty("points", points.getAsInt());
                userRecords.add(record);
                total += points.getAsInt();
                answer.addProperty("code", "1");
            }
            answer.addProperty("points", total);
            request.json(answer);
        });
    }
}
