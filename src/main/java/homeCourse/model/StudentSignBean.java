/*
 * One row of a sign-in list. It is either a student record with id, user id, name, photo, number,
 * gender and sign status, or a heading row that fills only signTypeTitle and signTypeCount. A
 * heading row leaves the student fields null or zero, so code reading a row must tell the two
 * kinds apart.
 */
package homeCourse.model;

/**
 * 课堂签到学生记录Bean
 * 分组标题行也用本类表示：只有 signTypeTitle 和 signTypeCount。
 */
public class StudentSignBean {
    public String id;  //签到记录id
    public String userId;  //学生id
    public String userName;  //姓名
    public String userImg;  //头像
    public String studentNumber;  //学号
    public int gender;  //性别
    public int signStatue;  //签到状态，-1为未修改
    public String signTypeTitle;  //分组标题
    /**
     * Count shown on a heading row; it is zero on ordinary student rows unless set.
     */
    public int signTypeCount;  //分组人数

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public int getGender() {
        return gender;
    }

    public int getSignStatue() {
        return signStatue;
    }

    public void setSignStatue(int signStatue) {
        this.signStatue = signStatue;
    }

    public String getSignTypeTitle() {
        return signTypeTitle;
    }

    public void setSignTypeTitle(String signTypeTitle) {
        this.signTypeTitle = signTypeTitle;
    }

    public int getSignTypeCount() {
        return signTypeCount;
    }

    public void setSignTypeCount(int signTypeCount) {
        this.signTypeCount = signTypeCount;
    }
}
