/*
 * Student entry in class attendance. signStatue is the only field with a setter, so it is the
 * value changed when a student's sign-in state is updated.
 */
package course.model;

/**
 * 课堂考勤中的一个学生
 */
public class MCDStuAttendance {
    public String userName;
    public String userImg;
    public String studentNumber;
    /**
     *签到状态
     */
    public int signStatue;

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public int getSignStatue() {
        return signStatue;
    }

    public void setSignStatue(int signStatue) {
        this.signStatue = signStatue;
    }
}
