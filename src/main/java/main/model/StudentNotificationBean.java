/*
 * Describes one teacher's entry in a student's notification list: who the teacher is, the newest
 * notice with its time, the gender and an unread marker, all held as strings.
 */
package main.model;

/**
 * 学生
 * 教师通知信息集合
 */
public class StudentNotificationBean  {
    public String teacherUserId;
    public String teacherName;         //老师姓名
    public String teacherHeadImg;      //老师头像
    /**
     * newestTime and newestTimeView are independent strings; nothing here derives one from the
     * other, so each must be set on its own.
     */
    public String newestTime;          //最新发布时间
    public String newestContent;
    public String newestTimeView;
    /**
     * gender is a String here, while StudentNotificationDetailBean and UserLevelInfo hold it as an
     * int, so values must be compared in the matching type.
     */
    public String gender;              //性别

    /**
     * isUnRead is a String, not a boolean, which is why its getter is getIsUnRead rather than an
     * is-prefixed form.
     */
    public String isUnRead;            //是否未读

    public String getTeacherUserId() {
        return teacherUserId;
    }

    public void setTeacherUserId(String teacherUserId) {
        this.teacherUserId = teacherUserId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherHeadImg() {
        return teacherHeadImg;
    }

    public void setTeacherHeadImg(String teacherHeadImg) {
        this.teacherHeadImg = teacherHeadImg;
    }

    public String getNewestTime() {
        return newestTime;
    }

    public void setNewestTime(String newestTime) {
        this.newestTime = newestTime;
    }

    public String getNewestContent() {
        return newestContent;
    }

    public void setNewestContent(String newestContent) {
        this.newestContent = newestContent;
    }

    public String getNewestTimeView() {
        return newestTimeView;
    }

    public void setNewestTimeView(String newestTimeView) {
        this.newestTimeView = newestTimeView;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIsUnRead() {
        return isUnRead;
    }

    public void setIsUnRead(String isUnRead) {
        this.isUnRead = isUnRead;
    }
}
