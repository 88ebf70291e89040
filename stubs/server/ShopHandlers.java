package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of orders, addresses and payment (issue 15), and the online customer-service page (ChatWebActivity).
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
    }
}
