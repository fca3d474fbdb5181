/*
 * Groups the data for a course's sign-in history: the course's student count, attendance tallies
 * by status, and the sign records for each user.
 */
package homeCourse.model;

import java.util.List;

/**
 * 签到历史列表
 */
public class StudentSignHistoryListBean {
    public int courseStudentCount;
    /**
     * Each item pairs a sign status with its count of times. Both lists are stored as passed, so
     * later changes the caller makes to them show here, and they stay null until set.
     */
    public List<StudentSignStatisticsRateItemBean> attendanceRecords;
    public List<StudentSignBean> courseUserSignRecords;

    public int getCourseStudentCount() {
        return courseStudentCount;
    }

    public void setCourseStudentCount(int courseStudentCount) {
        this.courseStudentCount = courseStudentCount;
    }

    public List<StudentSignStatisticsRateItemBean> getAttendanceRecords() {
        return attendanceRecords;
    }

    public void setAttendanceRecords(List<StudentSignStatisticsRateItemBean> attendanceRecords) {
        this.attendanceRecords = attendanceRecords;
    }

    public List<StudentSignBean> getCourseUserSignRecords() {
        return courseUserSignRecords;
    }

    public void setCourseUserSignRecords(List<StudentSignBean> courseUserSignRecords) {
        this.courseUserSignRecords = courseUserSignRecords;
    }
}
