/*
 * Event carrying a CourseInfoCache. It has no constructor, so courseInfo stays null until
 * setCourseInfo is called.
 */
package classGroup.resource.event;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

/**
 * 班群里课程有数据更新
 */

public class ClassGroupCourseInfoChangeEvent {

    public CourseInfoCache courseInfo;

    public CourseInfoCache getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfoCache courseInfo) {
        this.courseInfo = courseInfo;
    }
}
