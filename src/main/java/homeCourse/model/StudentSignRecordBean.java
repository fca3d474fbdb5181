/*
 * Holds one student sign-in record: an int status code and two time strings.
 */
package homeCourse.model;

/**
 * 学生签到记录bean
 *
 */
public class StudentSignRecordBean {
    public int signStatue;
    /**
     * signTime and signTimeS are separate Strings, and nothing here derives one from the other.
     */
    public String signTime;
    public String signTimeS;

    public int getSignStatue() {
        return signStatue;
    }

    public void setSignStatue(int signStatue) {
        this.signStatue = signStatue;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getSignTimeS() {
        return signTimeS;
    }

    public void setSignTimeS(String signTimeS) {
        this.signTimeS = signTimeS;
    }
}
