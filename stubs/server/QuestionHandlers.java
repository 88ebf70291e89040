package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the question library (issue 17).
 */
final class QuestionHandlers {

    private QuestionHandlers() {
    }

    static void register(BackendServer server) {
    }
}
