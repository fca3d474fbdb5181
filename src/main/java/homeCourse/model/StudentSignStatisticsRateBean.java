/*
 * Combines a course's average attendance rate with the list of sign records for each user that
 * goes with it.
 */
package homeCourse.model;

import java.util.List;

/**
 * 学生签到信息之签到率Bean
 *
 */
public class StudentSignStatisticsRateBean {
    /**
     * The rate is stored as a float with no scale fixed here, so whether it is a fraction or a
     * percentage depends on whatever fills it.
     */
    public float avgAttendanceRate;   //出勤率
    public List<StudentSignStatisticsRateMBean> userCourseSignRecords;

    public float getAvgAttendanceRate() {
        return avgAttendanceRate;
    }

    public void setAvgAttendanceRate(float avgAttendanceRate) {
        this.avgAttendanceRate = avgAttendanceRate;
    }

    public List<StudentSignStatisticsRateMBean> getUserCourseSignRecords() {
        return userCourseSignRecords;
    }

    public void setUserCourseSignRecords(List<StudentSignStatisticsRateMBean> userCourseSignRecords) {
        this.userCourseSignRecords = userCourseSignRecords;
    }
}
