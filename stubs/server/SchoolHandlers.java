package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of school make-up lessons, scores and papers. Every call carries the
 * logged-in user's uid; answers are {"code":1,"msg":...,...} or code 0 with a msg.
 */
final class SchoolHandlers {

    private SchoolHandlers() {
    }

    static void register(BackendServer server) {
        // 补课记录（SCHOOL_GET_APPLY_lIST）：该用户已申请的课（applyList）和未签到、可申请补课的课（noSignList）
        server.on("/school/applyList", request -> {
            String uid = request.param("uid");
            JsonObject answer = answer(1, "");
            answer.add("applyList", rows(server.data().getAsJsonArray("schoolApplyList"), "uid", uid));
            answer.add("noSignList", rows(server.data().getAsJsonArray("schoolNoSignList"), "uid", uid));
            request.json(answer);
        });

        // 申请补课（SCHOOL_INSERT_CLASS_APPLY，POST classID、describe）：该用户未签到的课移入申请记录，状态"3"审核中
        server.on("/school/insertClassApply", request -> {
            String describe = request.param("describe");
            JsonArray noSign = server.data().getAsJsonArray("schoolNoSignList");
            JsonObject lesson = null;
            for (JsonElement row : noSign) {
                JsonObject candidate = row.getAsJsonObject();
                if (candidate.get("uid").getAsString().equals(request.param("uid"))
                        && candidate.get("classID").getAsString().equals(request.param("classID"))) {
                    lesson = candidate;
                }
            }
            if (lesson == null || describe == null || describe.trim().isEmpty()) {
                request.json(answer(0, lesson == null ? "没有可申请补课的课" : "请填写补课原因"));
                return;
            }
            noSign.remove(lesson);
            lesson.addProperty("isAudit", "3");
            lesson.addProperty("describe", describe);
            server.data().getAsJsonArray("schoolApplyList").add(lesson);
            request.json(answer(1, "申请成功"));
        });

        // 我的成绩（SCHOOL_GET_SCORE_STUDENT）：该用户考过的试卷，得分及在该卷所有考生中的名次
        server.on("/school/scoreStudent", request -> {
            JsonArray scoreList = new JsonArray();
            for (JsonElement row : rows(server.data().getAsJsonArray("schoolScores"), "userID", request.param("uid"))) {
                JsonObject score = paperRow(server, row.getAsJsonObject());
                int rank = 1;
                for (JsonElement other : rows(server.data().getAsJsonArray("schoolScores"), "paperID", score.get("paperID").getAsString())) {
                    if (points(other) > points(score)) {
                        rank++;
                    }
                }
                score.addProperty("rank", String.valueOf(rank));
                scoreList.add(score);
            }
            JsonObject answer = answer(1, "");
            answer.add("scoreList", scoreList);
            request.json(answer);
        });

        // 试卷详情（SCHOOL_GET_PAPER_INFOR，paperID）：该卷所有考生的得分，从高到低；只给考过该卷的用户
        server.on("/school/paperInfor", request -> {
            JsonArray scores = rows(server.data().getAsJsonArray("schoolScores"), "paperID", request.param("paperID"));
            if (rows(scores, "userID", request.param("uid")).size() == 0) {
                request.json(answer(0, "没有该试卷的成绩"));
                return;
            }
            List<JsonObject> paperInfor = new ArrayList<>();
            for (JsonElement row : scores) {
                paperInfor.add(paperRow(server, row.getAsJsonObject()));
            }
            paperInfor.sort((a, b) -> Double.compare(points(b), points(a)));
            JsonArray list = new JsonArray();
            paperInfor.forEach(list::add);
            JsonObject answer = answer(1, "");
            answer.add("paperInfor", list);
            request.json(answer);
        });
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The rows whose key equals value */
    private static JsonArray rows(JsonArray table, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : table) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** A copy of a score row with its paper's name, subject, teacher and update time */
    private static JsonObject paperRow(BackendServer server, JsonObject score) {
        JsonObject row = score.deepCopy();
        JsonObject paper = rows(server.data().getAsJsonArray("schoolPapers"), "paperID", score.get("paperID").getAsString())
                .get(0).getAsJsonObject();
        paper.entrySet().forEach(member -> row.add(member.getKey(), member.getValue()));
        return row;
    }

    private static double points(JsonElement score) {
        return score.getAsJsonObject().get("userScore").getAsDouble();
    }
}
