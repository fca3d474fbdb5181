/*
 * Holds the fields read from a sign-in QR code: connection, sign and course ids, the sign code and
 * a timestamp, all as Strings.
 */
package homeCourse.model;

/**
 * 签到二维码解析用Bean
 */
public class StudentSignQrCodeBean {
    public String connectionid;
    public String signId;
    public String courseId;
    /**
     * Unlike StudentSignBarcodeBean, this class has only this one signCode field, and its getter
     * has no fallback.
     */
    public String signCode;
    /**
     * The timestamp is kept as a String; no parsing or time check happens here.
     */
    public String timeStamp;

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

    public String getSignCode() {
        return signCode;
    }

    public void setSignCode(String signCode) {
        this.signCode = signCode;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
