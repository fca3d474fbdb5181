/*
 * Request body that pairs a course id with the students to remove from it. Both fields are public
 * and can also be reached through getters and setters.
 */
package webApi.model;

public class PostRemoveStudent {
    /**
     * CourseID : f0742bb5bf7d4d63957e4fb04293c59b
     * StuIds : 125,126
     */

    public String courseID;
    /**
     * This is a single string, not a list; the sample shows several ids joined by commas.
     */
    public String stuIds;

    public PostRemoveStudent(String courseID, String stuIds) {
        this.courseID = courseID;
        this.stuIds = stuIds;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getStuIds() {
        return stuIds;
    }

    public void setStuIds(String stuIds) {
        this.stuIds = stuIds;
    }
}
