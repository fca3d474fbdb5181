/*
 * Carries one CourseInfoCache reference, stored by the constructor or setter and read through the
 * getter or the public field.
 */
package homeCourse.event;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

public class CourseUpdateCoverEvent {
    public CourseInfoCache courseInfoCache;

    public CourseInfoCache getCourseInfoCache() {
        return courseInfoCache;
    }

    public void setCourseInfoCache(CourseInfoCache courseInfoCache) {
        this.courseInfoCache = courseInfoCache;
    }

    public CourseUpdateCoverEvent(CourseInfoCache courseInfoCache) {
        this.courseInfoCache = courseInfoCache;
    }
}
