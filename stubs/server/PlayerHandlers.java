package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the video player and its study-time records (issue 13).
 */
final class PlayerHandlers {

    private PlayerHandlers() {
    }

    static void register(BackendServer server) {
    }
}
