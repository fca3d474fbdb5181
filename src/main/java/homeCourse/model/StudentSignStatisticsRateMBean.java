/*
 * Attendance figures for one student: name, number, photo, gender, average attendance rate and a
 * list of per-status entries. All fields are public and have getters only, and attendanceRecords
 * may be null.
 */
package homeCourse.model;

import java.util.List;

/**
 * 学生签到信息之单个学生的签到率Bean
 */
public class StudentSignStatisticsRateMBean {
    public String userName;  //姓名
    public String studentNumber;  //学号
    public String userImg;  //头像
    public int gender;  //性别
    public float avgAttendanceRate;  //出勤率
    public List<StudentSignStatisticsRateItemBean> attendanceRecords;  //各签到状态的次数

    public String getUserName() {
        return userName;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getGender() {
        return gender;
    }

    public float getAvgAttendanceRate() {
        return avgAttendanceRate;
    }

    public List<StudentSignStatisticsRateItemBean> getAttendanceRecords() {
        return attendanceRecords;
    }
}
