package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of scan results (issue 16).
 */
final class ScanHandlers {

    private ScanHandlers() {
    }

    static void register(BackendServer server) {
    }
}
