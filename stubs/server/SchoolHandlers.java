package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of school make-up lessons, scores and papers (issue 14).
 */
final class SchoolHandlers {

    private SchoolHandlers() {
    }

    static void register(BackendServer server) {
    }
}
