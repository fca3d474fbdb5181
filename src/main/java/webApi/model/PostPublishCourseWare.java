/*
 * Request body holding the id of one draft lesson-preparation item to publish, set in the
 * constructor and exposed through a getter and setter.
 */
package webApi.model;

/**
 * 从草稿箱发布
 * 参数：cookie值
 * courseWareId:备课内容的ID
 */
public class PostPublishCourseWare {
    public String courseWareId;

    public PostPublishCourseWare(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    public String getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
    }
}
