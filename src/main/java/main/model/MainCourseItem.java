/*
 * A course entry of the main course list; only its release time is read.
 */
package main.model;

public class MainCourseItem {

    public String releaseTime;

    public String getReleaseTime() {
        return releaseTime;
    }
}
