package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the courses tab and the course-selection centre, and the shopping cart
 * (CartUtils, ShoppingCartRequest; the cart screen's list is in CourseFreeHandlers).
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
            request.json(list(page(rows, page)));
        });

        // 我的课程：该用户的课程；没有用户时code为"-8"（登录信息失效），没有课程时为"405"
        server.on("/course/myCourses", request -> {
            String uid = request.param("uid");
            JsonArray courses = member(server.data().getAsJsonObject("myCourses"), uid);
            request.json(uid == null || uid.isEmpty() ? code("-8") : courses.size() == 0 ? code("405") : list(courses));
        });

        // 科目目录：各科类（name科类名称，code科类编号，level排序）和其下的科目
        server.on("/course/subjects", request -> request.json(list(server.data().getAsJsonArray("subjectCatalogue"))));

        // 课件列表：科目eduSubjectID的课件；该用户没有这门课时课件都未开通（grade "0"），提示买课
        server.on("/course/cwareList", request -> {
            String subjectId = request.param("eduSubjectID");
            JsonArray cwares = member(server.data().getAsJsonObject("cwares"), subjectId);
            boolean owned = false;
            for (JsonElement course : member(server.data().getAsJsonObject("myCourses"), request.param("uid"))) {
                owned |= course.getAsJsonObject().get("subjectId").getAsString().equals(subjectId);
            }
            JsonArray result = new JsonArray();
            for (JsonElement element : cwares) {
                JsonObject cware = element.getAsJsonObject().deepCopy();
                if (!owned) {
                    cware.addProperty("grade", "0");
                    cware.addProperty("classCode", "购买课程后可以学习");
                }
                result.add(cware);
            }
            request.json(list(result));
        });

        // 直播课件（cwID）的直播间
        server.on("/course/liveRoom", request -> {
            JsonObject room = server.data().getAsJsonObject("liveRooms").getAsJsonObject(request.param("cwID"));
            if (room == null) {
                JsonObject answer = code("0");
                answer.addProperty("msg", "直播尚未开始");
                request.json(answer);
            } else {
                JsonArray result = new JsonArray();
                result.add(room);
                request.json(list(result));
            }
        });

        // 学习工具的开关：无纸化模拟t_wuzhihua、自助练习t_zizhu（"1"开通），按科目subjectID
        server.on("/course/studyTools", request -> {
            JsonObject answer = code("1");
            JsonObject tools = server.data().getAsJsonObject("studyTools").getAsJsonObject(request.param("subjectID"));
            answer.addProperty("t_wuzhihua", tools == null ? "0" : tools.get("t_wuzhihua").getAsString());
            answer.addProperty("t_zizhu", tools == null ? "0" : tools.get("t_zizhu").getAsString());
            request.json(answer);
        });

        // 班级信息（班主任）：该用户在科目subjectID的班级，code为1时可预约面授
        server.on("/course/classMessage", request -> {
            JsonObject classes = server.data().getAsJsonObject("classMessages").getAsJsonObject(String.valueOf(request.param("uid")));
            JsonElement message = classes == null ? null : classes.get(request.param("subjectID"));
            JsonArray result = new JsonArray();
            result.add(message != null ? message : code(0, "只有实验班和定制班才可以预约面授"));
            request.json(list(result));
        });

        // 勘误表：科目eduSubjectID的勘误，按页码pageNumStart每页10条；viewed为该用户是否看过
        server.on("/course/errataList", request -> {
            JsonArray viewed = member(server.data().getAsJsonObject("errataViewed"), request.param("uid"));
            JsonArray rows = new JsonArray();
            for (JsonElement element : member(server.data().getAsJsonObject("errata"), request.param("eduSubjectID"))) {
                JsonObject errata = element.getAsJsonObject().deepCopy();
                errata.addProperty("viewed", viewed.contains(errata.get("corrigendumID")));
                rows.add(errata);
            }
            String page = request.param("pageNumStart");
            request.json(list(page(rows, page == null ? 1 : Integer.parseInt(page))));
        });

        // 把勘误corrigendumID记为该用户看过
        server.on("/course/errataViewed", request -> {
            JsonObject viewed = server.data().getAsJsonObject("errataViewed");
            String uid = String.valueOf(request.param("uid"));
            if (!viewed.has(uid)) {
                viewed.add(uid, new JsonArray());
            }
            JsonPrimitive id = new JsonPrimitive(Integer.parseInt(request.param("corrigendumID")));
            if (!viewed.getAsJsonArray(uid).contains(id)) {
                viewed.getAsJsonArray(uid).add(id);
            }
            request.json(code("1"));
        });

        // 勘误详情页
        server.on("/course/errataDetail", request -> {
            for (Map.Entry<String, JsonElement> subject : server.data().getAsJsonObject("errata").entrySet()) {
                for (JsonElement element : subject.getValue().getAsJsonArray()) {
                    JsonObject errata = element.getAsJsonObject();
                    if (errata.get("corrigendumID").getAsString().equals(request.param("corrigendumID"))) {
                        request.send(200, "text/html; charset=utf-8", "<html><body><h3>" + errata.get("corrigendumName").getAsString()
                                + "</h3><p>" + errata.get("content").getAsString() + "</p></body></html>");
                        return;
                    }
                }
            }
            request.send(404, "text/plain; charset=utf-8", "no such errata");
        });

        // 加入购物车（SHOPPING_GET_MOBILE_CART）：selectCourse为逗号分隔的课程id，productids为商品列表的JSON
        // {"productList":[{"count":1,"productId":12}]}；都已在购物车时code为"2"。cartNum为购物车里的件数
        server.on("/shopping/cart/add", request -> {
            JsonArray cart = cart(server, request.param("uid"));
            JsonObject answer = new JsonObject();
            if (cart == null) {
                answer.addProperty("code", "0");
                answer.addProperty("message", "请先登录");
                request.json(answer);
                return;
            }
            JsonArray wanted = new JsonArray();
            String courses = request.param("selectCourse");
            for (String courseId : courses == null ? new String[0] : courses.split(",")) {
                if (!courseId.isEmpty()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("courseId", courseId);
                    wanted.add(item);
                }
            }
            String products = request.param("productids");
            if (products != null && !products.isEmpty()) {
                wanted.addAll(JsonParser.parseString(products).getAsJsonObject().getAsJsonArray("productList"));
            }
            int added = 0;
            for (JsonElement item : wanted) {
                if (!inCart(cart, item.getAsJsonObject())) {
                    cart.add(item);
                    added++;
                }
            }
            answer.addProperty("code", added > 0 ? "1" : "2");
            answer.addProperty("message", added > 0 ? "加入购物车成功" : wanted.size() == 0 ? "暂无选中内容" : "已在购物车中");
            answer.addProperty("cartNum", cart.size());
            request.json(answer);
        });

        // 购物车件数（SHOPPING_CART_COUNT）
        server.on("/shopping/cart/count", request -> {
            JsonArray cart = cart(server, request.param("uid"));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", cart == null ? "0" : "1");
            answer.addProperty("cartNum", cart == null ? 0 : cart.size());
            request.json(answer);
        });
    }

    /** 第page页（从1起）的行 */
    private static JsonArray page(JsonArray rows, int page) {
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            result.add(rows.get(i));
        }
        return result;
    }

    /** {"code":"1","result":rows} */
    private static JsonObject list(JsonArray rows) {
        JsonObject answer = code("1");
        answer.add("result", rows);
        return answer;
    }

    private static JsonObject code(String code) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        return answer;
    }

    private static JsonObject code(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** 按key存的行（key为null或没有时为空） */
    private static JsonArray member(JsonObject byKey, String key) {
        JsonArray rows = key == null ? null : byKey.getAsJsonArray(key);
        return rows == null ? new JsonArray() : rows;
    }

    /** 用户uid的购物车（没有时新建），uid为空时为null */
    private static JsonArray cart(BackendServer server, String uid) {
        if (uid == null || uid.isEmpty()) {
            return null;
        }
        JsonObject carts = server.data().getAsJsonObject("cart");
        if (!carts.has(uid)) {
            carts.add(uid, new JsonArray());
        }
        return carts.getAsJsonArray(uid);
    }

    /** 同一课程或同一商品已在购物车里 */
    private static boolean inCart(JsonArray cart, JsonObject item) {
        String key = item.has("courseId") ? "courseId" : "productId";
        for (JsonElement element : cart) {
            JsonObject inCart = element.getAsJsonObject();
            if (inCart.has(key) && inCart.get(key).getAsString().equals(item.get(key).getAsString())) {
                return true;
            }
        }
        return false;
    }
}
