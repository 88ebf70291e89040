package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the home tab, forum, FAQ and continuing-education study (issue 10).
 */
final class HomeHandlers {

    private HomeHandlers() {
    }

    static void register(BackendServer server) {
    }
}
