/*
 * Carries one student's statistics as public fields with matching getters and setters. Nothing
 * here computes or checks a value, so every figure, including each rate, is exactly what a caller
 * or deserializer assigned. The fields are public, so callers can bypass the accessors.
 */
package quavaNor.model;

public class StudentStatisticsInfo{
    /**
     * Each sum/count pair is kept as two raw ints. The class never divides them, so a count of
     * zero causes no error here.
     */
    public int sumAttendance;
    public int countAttendance;
    public int sumEvaluation;
    public int countEvaluation;
    public int sumTask;
    public int countTask;
    /**
     * Like every int field here, it is 0 until set.
     */
    public int stuId;
    public int sumNoticeView;
    public int countNoticeView;
    /**
     * String fields default to null until assigned, so readers should expect null.
     */
    public String stuUrl;
    /**
     * The rate fields are independent ints, not derived from the sum/count fields, so changing a
     * sum leaves the matching rate untouched.
     */
    public int attendanceRate;
    public String stuHead;
    public String stuName;
    public String stuNumber;
    /**
     * Stored as an int like the rates, so it cannot hold a fractional value.
     */
    public int avg;
    public int taskCompletionRate;
    public int noticeViewRate;
    public int activeQuantity;
    /**
     * This class defines no mapping for its values.
     */
    public int gender;

    public int getStuId() {
        return stuId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public int getSumAttendance() {
        return sumAttendance;
    }

    public void setSumAttendance(int sumAttendance) {
        this.sumAttendance = sumAttendance;
    }

    public int getCountAttendance() {
        return countAttendance;
    }

    public void setCountAttendance(int countAttendance) {
        this.countAttendance = countAttendance;
    }

    public int getSumEvaluation() {
        return sumEvaluation;
    }

    public void setSumEvaluation(int sumEvaluation) {
        this.sumEvaluation = sumEvaluation;
    }

    public int getCountEvaluation() {
        return countEvaluation;
    }

    public void setCountEvaluation(int countEvaluation) {
        this.countEvaluation = countEvaluation;
    }

    public int getSumTask() {
        return sumTask;
    }

    public void setSumTask(int sumTask) {
        this.sumTask = sumTask;
    }

    public int getCountTask() {
        return countTask;
    }

    public void setCountTask(int countTask) {
        this.countTask = countTask;
    }

    public int getSumNoticeView() {
        return sumNoticeView;
    }

    public void setSumNoticeView(int sumNoticeView) {
        this.sumNoticeView = sumNoticeView;
    }

    public int getCountNoticeView() {
        return countNoticeView;
    }

    public void setCountNoticeView(int countNoticeView) {
        this.countNoticeView = countNoticeView;
    }

    public int getAttendanceRate() {
        return attendanceRate;
    }

    public void setAttendanceRate(int attendanceRate) {
        this.attendanceRate = attendanceRate;
    }

    public String getStuHead() {
        return stuHead;
    }

    public void setStuHead(String stuHead) {
        this.stuHead = stuHead;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuNumber() {
        return stuNumber;
    }

    public void setStuNumber(String stuNumber) {
        this.stuNumber = stuNumber;
    }

    public String getStuUrl() {
        return stuUrl;
    }

    public void setStuUrl(String stuUrl) {
        this.stuUrl = stuUrl;
    }

    public int getAvg() {
        return avg;
    }

    public void setAvg(int avg) {
        this.avg = avg;
    }

    public int getTaskCompletionRate() {
        return taskCompletionRate;
    }

    public void setTaskCompletionRate(int taskCompletionRate) {
        this.taskCompletionRate = taskCompletionRate;
    }

    public int getNoticeViewRate() {
        return noticeViewRate;
    }

    public void setNoticeViewRate(int noticeViewRate) {
        this.noticeViewRate = noticeViewRate;
    }

    public int getActiveQuantity() {
        return activeQuantity;
    }

    public void setActiveQuantity(int activeQuantity) {
        this.activeQuantity = activeQuantity;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
