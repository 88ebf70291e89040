package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of login and sign-in (issues 6, 7).
 */
final class LoginHandlers {

    private LoginHandlers() {
    }

    static void register(BackendServer server) {
    }
}
