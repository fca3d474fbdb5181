/*
 * Request body holding the id of one lesson-preparation item to delete, set in the constructor and
 * exposed through a getter and setter.
 */
package webApi.model;

/**
 * 删除备课内容
 * 参数：cookie值
 * courseWareId:备课内容的ID
 */
public class PostDeleteCourseWare {
    public String courseWareId;

    public PostDeleteCourseWare(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    public String getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
    }
}
