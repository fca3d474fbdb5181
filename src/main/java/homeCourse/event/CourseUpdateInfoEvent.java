package homeCourse.event;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

/**
 * Holds a CourseInfoCache that starts null and is filled through the setter or the public field.
 */
public class CourseUpdateInfoEvent {
    public CourseInfoCache courseInfoCache;

    public CourseInfoCache getCourseInfoCache() {
        return courseInfoCache;
    }

    public void setCourseInfoCache(CourseInfoCache courseInfoCache) {
        this.courseInfoCache = courseInfoCache;
    }
}
