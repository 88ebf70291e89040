package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the courses tab and the course-selection centre (issues 8, 9).
 */
final class CourseHandlers {

    private static final int PAGE_SIZE = 10;

    private CourseHandlers() {
    }

    static void register(BackendServer server) {
        // 预约记录：该用户在该班级的预约，按页码pageNumStart（从1起）每页10条
        server.on("/course/appointmentRecord", request -> {
            String uid = request.param("uid");
            String classId = request.param("classID");
            int page = request.param("pageNumStart") == null ? 1 : Integer.parseInt(request.param("pageNumStart"));
            JsonArray rows = new JsonArray();
            for (JsonElement row : server.data().getAsJsonArray("courseAppointments")) {
                JsonObject record = row.getAsJsonObject();
                if (record.get("uid").getAsString().equals(uid) && record.get("classID").getAsString().equals(classId)) {
                    rows.add(record);
                }
            }
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
                result.add(rows.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "1");
            answer.add("result", result);
            request.json(answer);
        });
    }
}
