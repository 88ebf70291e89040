package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the network layer (issue 4).
 */
final class NetHandlers {

    private NetHandlers() {
    }

    static void register(BackendServer server) {
    }
}
