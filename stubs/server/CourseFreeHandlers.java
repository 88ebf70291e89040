package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer): the course-selection
 * centre: its course list, a course's description, a subject's classes and products to choose,
 * the class comparison page, and the list of what the user's cart holds (the cart screen).
 * Data: coursefreeCourses, coursefreeDescriptions (by subjectID), coursefreeDetails (by eduSubjectID)
 * in data/coursefree.json; the cart is CourseHandlers' "cart" (by uid).
 */
final class CourseFreeHandlers {

    private CourseFreeHandlers() {
    }

    static void register(BackendServer server) {
        // 选课中心的课程（GET_COURSE_LIST）
        server.on("/coursefree/courseList", request ->
                request.json(result(server.data().getAsJsonArray("coursefreeCourses"))));

        // 班次介绍（GET_FREE_DESRIBLE）：科目subjectID的各段介绍，没有时为空列表
        server.on("/coursefree/describe", request -> {
            JsonObject descriptions = server.data().getAsJsonObject("coursefreeDescriptions");
            String subjectId = request.param("subjectID");
            request.json(result(subjectId != null && descriptions.has(subjectId)
                    ? descriptions.getAsJsonArray(subjectId) : new JsonArray()));
        });

        // 选择班次（GET_COURSE_DETAIL）：科目eduSubjectID的班次、商品，及选课中心的其他科目；没有该科目时code为0
        server.on("/coursefree/courseDetail", request -> {
            JsonObject details = server.data().getAsJsonObject("coursefreeDetails");
            String eduSubjectId = request.param("eduSubjectID");
            JsonObject answer = new JsonObject();
            if (eduSubjectId == null || !details.has(eduSubjectId)) {
                answer.addProperty("code", 0);
                request.json(answer);
                return;
            }
            JsonObject detail = details.getAsJsonObject(eduSubjectId).deepCopy();
            JsonArray subjects = new JsonArray();
            for (JsonElement course : server.data().getAsJsonArray("coursefreeCourses")) {
                if (!eduSubjectId.equals(course.getAsJsonObject().get("eduSubjectID").getAsString())) {
                    subjects.add(course);
                }
            }
            detail.add("subjects", subjects);
            answer.addProperty("code", 1);
            answer.add("courseDetail", detail);
            request.json(answer);
        });

        // 班次对比（GET_CLASS_COMPARE）：各科目班次及价格的网页
        server.on("/coursefree/compare.html", request -> {
            StringBuilder html = new StringBuilder("<html><body><h3>班次对比</h3><table>");
            for (String subject : server.data().getAsJsonObject("coursefreeDetails").keySet()) {
                JsonObject detail = server.data().getAsJsonObject("coursefreeDetails").getAsJsonObject(subject);
                for (JsonElement choice : detail.getAsJsonArray("classes")) {
                    html.append("<tr><td>").append(detail.get("name").getAsString()).append("</td><td>")
                            .append(choice.getAsJsonObject().get("name").getAsString()).append("</td><td>¥")
                            .append(choice.getAsJsonObject().get("price").getAsString()).append("</td></tr>");
                }
            }
            request.send(200, "text/html; charset=utf-8", html.append("</table></body></html>").toString());
        });

        // 购物车内容（SHOPPING_CART_LIST）：用户uid的购物车里各件的名称
        server.on("/shopping/cart/list", request -> {
            String uid = request.param("uid");
            JsonObject answer = new JsonObject();
            if (uid == null || uid.isEmpty()) {
                answer.addProperty("code", "0");
                request.json(answer);
                return;
            }
            JsonObject carts = server.data().getAsJsonObject("cart");
            JsonArray names = new JsonArray();
            for (JsonElement item : carts.has(uid) ? carts.getAsJsonArray(uid) : new JsonArray()) {
                names.add(name(server, item.getAsJsonObject()));
            }
            answer.addProperty("code", "1");
            answer.addProperty("cartNum", names.size());
            answer.add("cartList", names);
            request.json(answer);
        });
    }

    private static JsonObject result(JsonArray rows) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("result", rows);
        return answer;
    }

    /** 购物车一件的名称：班次为“科目 班次”，商品为商品名，不认识的id原样给出 */
    private static String name(BackendServer server, JsonObject item) {
        boolean isCourse = item.has("courseId");
        String id = item.get(isCourse ? "courseId" : "productId").getAsString();
        JsonObject details = server.data().getAsJsonObject("coursefreeDetails");
        for (String subject : details.keySet()) {
            JsonObject detail = details.getAsJsonObject(subject);
            for (JsonElement choice : detail.getAsJsonArray(isCourse ? "classes" : "products")) {
                if (id.equals(choice.getAsJsonObject().get("id").getAsString())) {
                    String name = choice.getAsJsonObject().get("name").getAsString();
                    return isCourse ? detail.get("name").getAsString() + " " + name : name;
                }
            }
        }
        return (isCourse ? "课程 " : "商品 ") + id;
    }
}
