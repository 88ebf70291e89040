package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of orders, addresses and payment, and the online customer-service page (ChatWebActivity).
 */
final class ShopHandlers {

    private ShopHandlers() {
    }

    static void register(BackendServer server) {
        // 在线客服页（CHAT_URL）：向uid的用户问好
        server.on("/chat", request -> {
            String uid = request.param("uid");
            String greeting = uid == null || uid.isEmpty() ? "您好" : "您好，" + uid;
            request.send(200, "text/html; charset=utf-8", "<html><head><title>在线客服</title></head><body><p>"
                    + greeting + "！请问有什么可以帮您？</p></body></html>");
        });
        registerOrders(server);
    }

    // ---- 订单、收货地址、配送方式、订单页：数据在shop.json的shopOrders、shopAddresses、shopSendWays，
    // 每条订单和地址属于一个uid；没有uid（未登录）时code为0 ----

    private static final int ORDER_PAGE_SIZE = 5;
    private static final String[] ADDRESS_FIELDS = {"fullName", "mobile", "province", "provinceID", "city", "cityID",
            "area", "areaID", "address", "isDefault"};

    private static void registerOrders(BackendServer server) {
        JsonObject data = server.data();
        JsonArray orders = data.getAsJsonArray("shopOrders");
        JsonArray addresses = data.getAsJsonArray("shopAddresses");

        // 订单列表（GET_ORDER_LIST）：该用户的订单，从第offset条（从1起）起5条
        server.on("/shop/order/list", request -> {
            String uid = request.param("uid");
            if (isEmpty(uid)) {
                request.json(answer(0, "请先登录"));
                return;
            }
            int offset = request.param("offset") == null ? 1 : Integer.parseInt(request.param("offset"));
            JsonArray mine = rows(orders, uid);
            JsonArray page = new JsonArray();
            for (int i = Math.max(offset - 1, 0); i < Math.min(mine.size(), offset - 1 + ORDER_PAGE_SIZE); i++) {
                page.add(mine.get(i));
            }
            JsonObject answer = answer(1, "");
            answer.add("orderList", page);
            request.json(answer);
        });

        // 删除订单（DELETE_ORDER）：code "1"删除成功，"0"没有该用户的这个订单
        server.on("/shop/order/delete", request -> {
            JsonObject order = find(orders, request.param("uid"), "orderID", request.param("orderID"));
            if (order != null) {
                orders.remove(order);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", order != null ? "1" : "0");
            request.json(answer);
        });

        // 收货地址列表（GETUSERALLADDRESS）：该用户的地址，fullAddress为省市区加详细地址
        server.on("/shop/address/list", request -> {
            String uid = request.param("uid");
            if (isEmpty(uid)) {
                request.json(answer(0, "请先登录"));
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonElement row : rows(addresses, uid)) {
                JsonObject address = row.getAsJsonObject().deepCopy();
                address.addProperty("fullAddress", fullAddress(address));
                list.add(address);
            }
            JsonObject answer = answer(1, "");
            answer.add("postHisList", list);
            request.json(answer);
        });

        // 提交收货地址（MEMPOSTINFO）：type 1新增 2修改 3删除 4选为订单orderID的收货地址；
        // isDefault为"1"时该用户的其他地址不再是默认。新增、修改后返回shopMemPostInfoObj
        server.on("/shop/address/save", request -> {
            String uid = request.param("uid");
            String type = String.valueOf(request.param("type"));
            if (isEmpty(uid)) {
                request.json(answer(0, "请先登录"));
                return;
            }
            JsonObject address = find(addresses, uid, "postHisID", request.param("postHisID"));
            if (type.equals("1")) {
                address = new JsonObject();
                address.addProperty("uid", uid);
                address.addProperty("postHisID", newAddressId(addresses));
                addresses.add(address);
            } else if (address == null || !"234".contains(type)) {
                request.json(answer(0, "地址不存在"));
                return;
            }
            if (type.equals("3")) {
                addresses.remove(address);
                request.json(answer(1, "删除成功"));
                return;
            }
            if (type.equals("4")) {
                JsonObject order = find(orders, uid, "orderID", request.param("orderID"));
                if (order == null) {
                    request.json(answer(0, "订单不存在"));
                    return;
                }
                order.addProperty("postHisID", address.get("postHisID").getAsString());
                request.json(answer(1, "已选择收货地址"));
                return;
            }
            for (String field : ADDRESS_FIELDS) {
                address.addProperty(field, request.param(field) == null ? "" : request.param(field));
            }
            if ("1".equals(request.param("isDefault"))) {
                for (JsonElement other : rows(addresses, uid)) {
                    if (other != address) {
                        other.getAsJsonObject().addProperty("isDefault", "0");
                    }
                }
            }
            JsonObject saved = new JsonObject();
            for (String field : new String[]{"postHisID", "mobile", "fullName"}) {
                saved.add(field, address.get(field));
            }
            saved.addProperty("fullAddress", fullAddress(address));
            JsonObject answer = answer(1, "保存成功");
            answer.add("shopMemPostInfoObj", saved);
            request.json(answer);
        });

        // 配送方式（GET_SEND_WAY）
        server.on("/shop/sendWay/list", request -> {
            JsonObject answer = answer(1, "");
            answer.add("sendWayList", data.getAsJsonArray("shopSendWays"));
            request.json(answer);
        });

        // 订单网页：确认订单（含收货地址、配送方式、支付）、已完成订单、物流、在线支付；页面通过JavaScriptInterface调用应用，
        // 应用以retPostHis(obj)、retSendWay(obj)把选中的地址、配送方式交回页面
        server.on("/shop/order/confirm", request -> orderPage(request, data, "确认订单"));
        server.on("/shop/order/finished", request -> orderPage(request, data, "已完成订单"));
        server.on("/shop/order/logistics", request -> orderPage(request, data, "查看物流"));
        server.on("/shop/order/pay", request -> orderPage(request, data, "支付订单"));
        server.on("/shop/courseCenter", request -> html(request, "选课中心", "<p>选课中心</p>"));
    }

    private static void orderPage(BackendServer.Request request, JsonObject data, String title) throws IOException {
        JsonObject order = find(data.getAsJsonArray("shopOrders"), request.param("uid"), "orderID", request.param("orderID"));
        if (order == null) {
            html(request, title, "<p>订单不存在</p>");
            return;
        }
        String orderId = order.get("orderID").getAsString();
        JsonObject address = find(data.getAsJsonArray("shopAddresses"), request.param("uid"), "postHisID", text(order, "postHisID"));
        JsonObject sendWay = find(data.getAsJsonArray("shopSendWays"), null, "sendTypeID", text(order, "sendTypeID"));
        StringBuilder body = new StringBuilder()
                .append("<p>").append(text(order, "orderName")).append("</p><p>订单号 ").append(orderId)
                .append("，金额 ¥").append(text(order, "money")).append(order.get("payStatus").getAsInt() == 0 ? "，待支付" : "，已支付")
                .append("</p><p id='address'>").append(address == null ? "请选择收货地址" : text(address, "fullName") + " "
                        + text(address, "mobile") + " " + fullAddress(address))
                .append("</p><p id='sendWay'>").append(sendWay == null ? "请选择配送方式" : text(sendWay, "sendTypeName"))
                .append("</p>");
        if (title.equals("确认订单")) {
            String postHis = address == null ? "" : text(address, "postHisID");
            body.append(button("选择收货地址", "addAddress", "{flag:1,operationType:'" + (address == null ? "add" : "edit")
                            + "',postHisID:'" + postHis + "'}"))
                    .append(button("配送方式", "addPostType", "{sendTypeID:'" + text(order, "sendTypeID")
                            + "',flag:1,isInvoice:'0',postHisID:'" + postHis + "'}"))
                    .append(button("支付", "pay", "{payMoney:" + text(order, "payMoney") + ",cousesMoney:'"
                            + text(order, "money") + "',source:'',orderID:'" + orderId + "'}"))
                    .append(button("充值", "recharge", null))
                    .append("<script>function retPostHis(o){document.getElementById('address').innerText=o.useName+' '+o.phone+' '+o.address;}"
                            + "function retSendWay(o){document.getElementById('sendWay').innerText=o.sendTypeName+' ¥'+o.money;}</script>");
        } else if (title.equals("支付订单")) {
            body.append("<p>应付 ¥").append(request.param("payMoney")).append("，付款后返回订单查看结果</p>");
        }
        html(request, title, body.toString());
    }

    private static String button(String text, String method, String json) {
        return "<button onclick=\"JavaScriptInterface." + method + "(" + (json == null ? "" : "JSON.stringify(" + json + ")")
                + ")\">" + text + "</button>";
    }

    private static void html(BackendServer.Request request, String title, String body) throws IOException {
        request.send(200, "text/html; charset=utf-8", "<html><head><meta charset='utf-8'><title>" + title
                + "</title></head><body>" + body + "</body></html>");
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** The rows of one user */
    private static JsonArray rows(JsonArray all, String uid) {
        JsonArray mine = new JsonArray();
        for (JsonElement row : all) {
            if (row.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                mine.add(row);
            }
        }
        return mine;
    }

    /** The row whose key has the value, of the user (any user when uid is null); null when none */
    private static JsonObject find(JsonArray all, String uid, String key, String value) {
        for (JsonElement row : all) {
            JsonObject object = row.getAsJsonObject();
            if ((uid == null || text(object, "uid").equals(uid)) && value != null && text(object, key).equals(value)) {
                return object;
            }
        }
        return null;
    }

    private static String newAddressId(JsonArray addresses) {
        int max = 0;
        for (JsonElement row : addresses) {
            max = Math.max(max, Integer.parseInt(text(row.getAsJsonObject(), "postHisID").substring(1)));
        }
        return "p" + (max + 1);
    }

    private static String fullAddress(JsonObject address) {
        return text(address, "province") + text(address, "city") + text(address, "area") + text(address, "address");
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
