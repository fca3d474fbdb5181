/*
 * Event carrying a CourseInfoCache. There is no constructor taking it, so the field is null until
 * setCourseInfo assigns it.
 */
package classGroup.resource.event;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

/**
 * 课程资源数据更新
 */

public class CourseFragmentCourseInfoChangeEvent {

    public CourseInfoCache courseInfo;

    public CourseInfoCache getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfoCache courseInfo) {
        this.courseInfo = courseInfo;
    }
}
