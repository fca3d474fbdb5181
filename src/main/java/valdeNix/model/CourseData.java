/*
 * Carries the page address and title parsed from an activity-report message, and prints both in a
 * brace-wrapped string.
 */
package valdeNix.model;

public class CourseData {
    public String url;
    public String title;

    @Override
    public String toString() {
        return "{" +
                "\"url\":'" + url + '\'' +
                ", \"title\":'" + title + '\'' +
                '}';
    }
}
