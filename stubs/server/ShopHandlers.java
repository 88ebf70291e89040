package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of orders, addresses and payment (issue 15).
 */
final class ShopHandlers {

    private ShopHandlers() {
    }

    static void register(BackendServer server) {
    }
}
