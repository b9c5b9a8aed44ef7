// Test code only: a course published before its first chapter, made from a seeded one.
package stubs.server;

public final class Courses {
    private Courses() {}

    /** Leaves the course without chapters, so course/chapter answers an empty list. */
    public static void clearChapters(ApiServer server, String courseCode) {
        synchronized (server.store) { server.store.courses.get(courseCode).chapters.clear(); }
    }
}
