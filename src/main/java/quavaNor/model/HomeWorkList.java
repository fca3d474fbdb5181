/*
 * One page of a course's homework list.
 */
package quavaNor.model;

import java.util.List;

import newCourse.model.CourseTask;

public class HomeWorkList {

    public List<CourseTask> models;

    public List<CourseTask> getModels() {
        return models;
    }
}
