/*
 * Sign-in batch for one course: the course id given at construction, a sign name, and the list of
 * per-student statuses, which stays null until setSignRecords is called.
 */
package homeCourse.model;

import java.util.List;

/**
 * 学生点名提交Bean
 */
public class StudentSignSubmitListBean {
    public String courseId;  //课程id
    public String signName;  //签到名称
    public List<StudentSignSubmitBean> signRecords;  //各学生的签到状态

    public StudentSignSubmitListBean(String courseId) {
        this.courseId = courseId;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public void setSignRecords(List<StudentSignSubmitBean> signRecords) {
        this.signRecords = signRecords;
    }
}
