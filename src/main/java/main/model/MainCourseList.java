/*
 * Pairs a course count with a list of cached course records; the count is a separate field and is
 * never computed from the list size here.
 */
package main.model;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

import java.util.List;

public class MainCourseList{

    public int courseCount;
    public List<CourseInfoCache> model;

    public int getCourseCount() {
        return courseCount;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public List<CourseInfoCache> getModel() {
        return model;
    }

    public void setModel(List<CourseInfoCache> model) {
        this.model = model;
    }
}
