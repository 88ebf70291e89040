package server;

/**
 * Part of the stand-in for the app's own back-end servers (see BackendServer):
 * the calls of the courses tab and the course-selection centre (issues 8, 9).
 */
final class CourseHandlers {

    private CourseHandlers() {
    }

    static void register(BackendServer server) {
    }
}
