/*
 * Holds the connection, sign and course ids plus a sign-in code, which may be held in either of
 * two fields whose names differ only in case.
 */
package homeCourse.model;

/**
 * 签到条形码，实际是用二维码类型来显示的
 */
public class StudentSignBarcodeBean {
    public String connectionid;
    public String signId;
    public String courseId;
    public String signCode;
    public String SignCode;

    public String getConnectionid() {
        return connectionid;
    }

    public void setConnectionid(String connectionid) {
        this.connectionid = connectionid;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    /**
     * Returns signCode, first filling it from SignCode when it is null. With only SignCode set to
     * "A1", the first call copies "A1" into signCode and returns it.
     */
    public String getSignCode() {
        if (signCode == null) {
            signCode = SignCode;
        }
        return signCode;
    }

    /**
     * Writes both casings so that either field reads back the same code afterwards.
     */
    public void setSignCode(String signCode) {
        this.signCode = signCode;
        this.SignCode = signCode;
    }
}
