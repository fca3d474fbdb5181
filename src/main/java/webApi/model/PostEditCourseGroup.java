/*
 * Request body for editing a class: its id, a new name and a class image. All three are strings
 * set by the constructor and changeable through setters.
 */
package webApi.model;

/**
 * 参数：cookie值
 * courseId：班级Id
 * courseGroupName：班级名称
 */

public class PostEditCourseGroup {
    public String courseId;
    public String courseGroupName;

    public String courseImg;                   //班级的图片

    public PostEditCourseGroup(String courseId, String courseGroupName, String courseImg) {
        this.courseId = courseId;
        this.courseGroupName = courseGroupName;
        this.courseImg = courseImg;
    }

    /**
     * Prints only the id and the name. courseImg is left out, so two bodies that differ only in
     * their image print the same text.
     */
    @Override
    public String toString() {
        return "PostEditCourseGroup{" +
                "courseId='" + courseId + '\'' +
                ", courseGroupName='" + courseGroupName + '\'' +
                '}';
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseGroupName() {
        return courseGroupName;
    }

    public void setCourseGroupName(String courseGroupName) {
        this.courseGroupName = courseGroupName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }
}
