package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of messages and chat (issue 12).
 */
final class MessageHandlers {

    private MessageHandlers() {
    }

    static void register(BackendServer server) {
    }
}
