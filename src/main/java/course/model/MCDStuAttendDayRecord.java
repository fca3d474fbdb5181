/*
 * One day of a student's attendance, read through getters; absenceTimes is a String, so numeric
 * use needs parsing.
 */
package course.model;

/**
 * 学生某一天的考勤记录
 */
public class MCDStuAttendDayRecord {
    /**
     *日期
     */
    public String time;
    /**
     *是否全勤
     */
    public boolean isAttendance;
    /**
     *缺勤节数
     */
    public String absenceTimes;

    public String getTime() {
        return time;
    }

    public boolean isIsAttendance() {
        return isAttendance;
    }

    public String getAbsenceTimes() {
        return absenceTimes;
    }
}
