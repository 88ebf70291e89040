package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the home tab, forum, FAQ and continuing-education study.
 * Lists answer {"code":"1","result":[...]}; a refused call answers code "0" with a msg.
 */
final class HomeHandlers {

    /** The salt of the forum topic-list signature (ForumUrlFactory). */
    private static final String FORUM_SALT = "YOUR_FORUM_SALT";

    private HomeHandlers() {
    }

    static void register(BackendServer server) {
        JsonObject data = server.data();

        // 版本检查：服务端版本比请求的version新时code为"1"，带下载地址和说明
        server.on("/app/checkUpdate", request -> {
            JsonObject latest = data.getAsJsonObject("homeAppVersion");
            String version = request.param("version");
            boolean newer = version != null && compareVersions(latest.get("version").getAsString(), version) > 0;
            JsonObject answer = newer ? latest.deepCopy() : new JsonObject();
            answer.addProperty("code", newer ? "1" : "0");
            request.json(answer);
        });

        // 栏目更新：updateTime早于栏目的更新时间（或为空）时code为"1"，带lastTime
        server.on("/home/columnBreak", request -> {
            String lastTime = data.getAsJsonObject("homeColumns").get("lastTime").getAsString();
            String updateTime = request.param("updateTime");
            JsonObject answer = new JsonObject();
            boolean updated = updateTime == null || updateTime.compareTo(lastTime) < 0;
            answer.addProperty("code", updated ? "1" : "0");
            answer.addProperty("lastTime", lastTime);
            answer.addProperty("msg", updated ? "栏目有更新" : "栏目没有更新");
            request.json(answer);
        });

        server.on("/home/firstColumn", request -> request.json(list(data.getAsJsonObject("homeColumns").getAsJsonArray("first"))));

        // 首页展示项：disID给出的一组
        server.on("/home/displayItems", request -> {
            JsonObject groups = data.getAsJsonObject("homeDisplayItems");
            String disId = request.param("disID");
            request.json(disId != null && groups.has(disId) ? list(groups.getAsJsonArray(disId)) : refuse("没有这组展示项"));
        });

        server.on("/home/activity", request -> request.json(list(data.getAsJsonArray("homeActivity"))));

        // 论坛主题列表页：key须为md5(forumid + 盐 + time)
        server.on("/forum/topicTypes", request -> {
            String forumId = request.param("forumid");
            String key = request.param("key");
            if (key == null || !key.equals(NetHandlers.md5(forumId + FORUM_SALT + request.param("time")))) {
                request.send(403, "text/html; charset=utf-8", "<html><body><p>签名错误</p></body></html>");
                return;
            }
            StringBuilder page = new StringBuilder("<html><head><title>论坛</title></head><body>");
            JsonArray topics = data.getAsJsonObject("forumTopics").getAsJsonArray(forumId);
            for (JsonElement topic : topics == null ? new JsonArray() : topics) {
                String id = topic.getAsJsonObject().get("id").getAsString();
                page.append("<p><a href=\"http://m.finance-school.example/bbs/forum-").append(forumId).append("/topic-")
                        .append(id).append(".html\">").append(topic.getAsJsonObject().get("title").getAsString()).append("</a></p>");
            }
            request.send(200, "text/html; charset=utf-8", page.append("</body></html>").toString());
        });

        registerFaq(server, data);
        registerJijiao(server, data);
    }

    private static void registerFaq(BackendServer server, JsonObject data) {
        // 答疑首页：该用户提过的问题
        server.on("/faq/main", request -> {
            StringBuilder page = new StringBuilder("<html><head><title>答疑</title></head><body>");
            for (JsonElement question : data.getAsJsonArray("faqQuestions")) {
                if (question.getAsJsonObject().get("uid").getAsString().equals(request.param("uid"))) {
                    page.append("<p>").append(question.getAsJsonObject().get("title").getAsString()).append("</p>");
                }
            }
            request.send(200, "text/html; charset=utf-8", page.append("</body></html>").toString());
        });

        // 答疑详情页：问题qNo的解答
        server.on("/faq/detail", request -> {
            JsonObject question = question(data, request.param("qNo"));
            StringBuilder page = new StringBuilder("<html><head><title>答疑详情</title></head><body>");
            for (JsonElement answer : question == null ? new JsonArray() : question.getAsJsonArray("answers")) {
                page.append("<p>").append(answer.getAsString()).append("</p>");
            }
            request.send(200, "text/html; charset=utf-8", page.append("</body></html>").toString());
        });

        server.on("/faq/examQuestion", request -> {
            JsonObject questions = data.getAsJsonObject("faqExamQuestions");
            String id = request.param("questionID");
            request.json(id != null && questions.has(id) ? list(single(questions.get(id))) : refuse("没有这道题"));
        });

        server.on("/faq/boards", request -> request.json(list(rows(data.getAsJsonArray("faqBoards"), "subjectID", request.param("subjectID")))));

        server.on("/faq/majors", request -> request.json(list(data.getAsJsonArray("faqMajors"))));

        // 免费答疑次数
        server.on("/faq/freeCount", request -> {
            JsonObject counts = data.getAsJsonObject("faqFreeCount");
            String uid = request.param("uid");
            if (uid == null || uid.isEmpty()) {
                request.json(refuse("请先登录"));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "1");
            answer.addProperty("count", counts.has(uid) ? counts.get(uid).getAsInt() : 0);
            request.json(answer);
        });

        // 答疑列表：subjectID给出时为该科目的精华答疑，否则为uid的答疑
        server.on("/faq/list", request -> {
            String subjectId = request.param("subjectID");
            JsonArray rows = subjectId == null ? rows(data.getAsJsonArray("faqQuestions"), "uid", request.param("uid"))
                    : rows(rows(data.getAsJsonArray("faqQuestions"), "subjectID", subjectId), "essence", "true");
            request.json(list(rows));
        });
    }

    private static void registerJijiao(BackendServer server, JsonObject data) {
        server.on("/jijiao/regions", request -> request.json(list(data.getAsJsonArray("jijiaoRegions"))));

        // 专业列表：userID的专业，进度按已同步的学习时长占总学时的百分比算；另带该用户的学习记录及这些课程的章节
        server.on("/jijiao/subjects", request -> {
            String uid = request.param("userID");
            JsonArray subjects = rows(data.getAsJsonArray("jijiaoSubjects"), "uid", uid);
            if (subjects.size() == 0) {
                request.json(refuse("账号不存在"));
                return;
            }
            JsonArray result = new JsonArray();
            for (JsonElement row : subjects) {
                JsonObject subject = row.getAsJsonObject().deepCopy();
                long seconds = 0;
                for (JsonElement record : rows(rows(data.getAsJsonArray("jijiaoRecords"), "uid", uid), "subjectId",
                        subject.get("id").getAsString())) {
                    seconds += record.getAsJsonObject().get("studyTime").getAsLong();
                }
                long progress = Math.min(100, seconds * 100 / (subject.get("timeCount").getAsLong() * 3600));
                subject.addProperty("progress", String.valueOf(progress));
                result.add(subject);
            }
            JsonObject answer = list(result);
            JsonArray records = rows(data.getAsJsonArray("jijiaoRecords"), "uid", uid);
            answer.add("records", records);
            answer.add("chapters", chapters(data, records));
            request.json(answer);
        });

        // 专业的考试提醒
        server.on("/jijiao/courseInfo", request -> {
            JsonArray subjects = rows(rows(data.getAsJsonArray("jijiaoSubjects"), "uid", request.param("userID")),
                    "id", request.param("subjectID"));
            if (subjects.size() == 0) {
                request.json(refuse("没有这个专业"));
                return;
            }
            JsonObject subject = subjects.get(0).getAsJsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "1");
            for (String name : new String[]{"examName", "limit", "examId"}) {
                answer.add(name, subject.get(name));
            }
            request.json(answer);
        });

        // 同步学习记录：records（JSON数组）中还没有的记录（按id）存为userID的记录；返回收到的条数和这些课程的章节
        server.on("/jijiao/sync", request -> {
            String uid = request.param("userID");
            JsonArray stored = data.getAsJsonArray("jijiaoRecords");
            Set<String> known = new HashSet<>();
            for (JsonElement record : rows(stored, "uid", uid)) {
                known.add(record.getAsJsonObject().get("id").getAsString());
            }
            JsonArray records = JsonParser.parseString(request.param("records")).getAsJsonArray();
            for (JsonElement row : records) {
                JsonObject record = row.getAsJsonObject().deepCopy();
                if (known.add(record.get("id").getAsString())) {
                    record.addProperty("uid", uid);
                    stored.add(record);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "1");
            answer.addProperty("count", String.valueOf(records.size()));
            answer.add("chapters", chapters(data, records));
            request.json(answer);
        });
    }

    /** 学习记录所在课程的章节：{"课程id":[章节...]} */
    private static JsonObject chapters(JsonObject data, JsonArray records) {
        JsonObject chapters = new JsonObject();
        for (JsonElement record : records) {
            String courseId = record.getAsJsonObject().get("courseId").getAsString();
            if (data.getAsJsonObject("jijiaoChapters").has(courseId)) {
                chapters.add(courseId, data.getAsJsonObject("jijiaoChapters").get(courseId));
            }
        }
        return chapters;
    }

    private static JsonObject list(JsonArray result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("result", result);
        return answer;
    }

    private static JsonObject refuse(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0");
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** The rows whose member name has the given value (as text). */
    private static JsonArray rows(JsonArray all, String name, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : all) {
            JsonElement member = row.getAsJsonObject().get(name);
            if (member != null && member.getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject question(JsonObject data, String questionId) {
        JsonArray rows = rows(data.getAsJsonArray("faqQuestions"), "questionID", questionId);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** Compares dotted version numbers, such as "1.10" and "1.9". */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
