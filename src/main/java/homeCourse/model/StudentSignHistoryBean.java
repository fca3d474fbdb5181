/*
 * Describes one entry in a student's sign-in history: the sign-in id, course id and name, its time
 * in raw and display forms, attendance counts, an attendance flag and a status code. It is a plain
 * holder with public fields and getter and setter pairs, and none of the values is derived or
 * checked here.
 */
package homeCourse.model;

/**
 * 学生签到历史列表Bean
 */
public class StudentSignHistoryBean {
    /**
     * The ids are ints here, while the QR code and barcode beans carry signId and courseId as
     * Strings, so values passed between them need converting.
     */
    public int signId;
    public String signTime;
    public int courseId;
    public String signName;
    /**
     * Both counts default to 0 and are stored separately; nothing here relates them to each other
     * or to a course total.
     */
    public int actualSignCount;
    public int defectSignCount;
    public boolean isAttendance;
    /**
     * The display forms are set on their own and are not computed from signTime in this class.
     */
    public String signTimeHours;  //签到时间
    public String signTimeWeek;  //签到时间(周几)
    public String signTimeView;
    public int signStatus;   //签到状态

    public int getSignId() {
        return signId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public int getActualSignCount() {
        return actualSignCount;
    }

    public void setActualSignCount(int actualSignCount) {
        this.actualSignCount = actualSignCount;
    }

    public int getDefectSignCount() {
        return defectSignCount;
    }

    public void setDefectSignCount(int defectSignCount) {
        this.defectSignCount = defectSignCount;
    }

    /**
     * The getter is named isIsAttendance because the field itself is called isAttendance.
     */
    public boolean isIsAttendance() {
        return isAttendance;
    }

    public void setIsAttendance(boolean isAttendance) {
        this.isAttendance = isAttendance;
    }

    public String getSignTimeHours() {
        return signTimeHours;
    }

    public void setSignTimeHours(String signTimeHours) {
        this.signTimeHours = signTimeHours;
    }

    public String getSignTimeWeek() {
        return signTimeWeek;
    }

    public void setSignTimeWeek(String signTimeWeek) {
        this.signTimeWeek = signTimeWeek;
    }

    public String getSignTimeView() {
        return signTimeView;
    }

    public void setSignTimeView(String signTimeView) {
        this.signTimeView = signTimeView;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
