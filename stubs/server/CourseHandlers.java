package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the courses tab and the course-selection centre (issues 8, 9), and the shopping cart
 * (CartUtils, ShoppingCartRequest; the cart screen is issue 9's).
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
