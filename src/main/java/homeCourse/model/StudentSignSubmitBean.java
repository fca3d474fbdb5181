/*
 * Sign status of one student, ready for submission. The course id is fixed at construction, while
 * the user id and status are set afterwards through setters.
 */
package homeCourse.model;

/**
 * 学生点名提交Bean（单个学生）
 */
public class StudentSignSubmitBean {
    public String courseId;  //课程id
    public String userId;  //学生id
    public int signStatue;  //签到状态

    public StudentSignSubmitBean(String courseId) {
        this.courseId = courseId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSignStatue(int signStatue) {
        this.signStatue = signStatue;
    }
}
