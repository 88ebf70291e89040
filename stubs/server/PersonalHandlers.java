package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the Me tab and settings (issue 11).
 */
final class PersonalHandlers {

    private PersonalHandlers() {
    }

    static void register(BackendServer server) {
    }
}
