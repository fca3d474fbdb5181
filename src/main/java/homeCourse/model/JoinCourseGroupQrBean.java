/*
 * Bundles the three strings used by the join-group QR code: a connection id, a course id and a
 * code, all set together in the constructor. There is no no-argument constructor, so each instance
 * has to be created with all three values.
 */
package homeCourse.model;

/**
 * 加入课程小组二维码Bean
 *
 */
public class JoinCourseGroupQrBean {
    public String connectionid;
    public String courseid;
    public String code;

    public JoinCourseGroupQrBean(String connectionid, String courseid, String code) {
        this.connectionid = connectionid;
        this.courseid = courseid;
        this.code = code;
    }

    public String getConnectionid() {
        return connectionid;
    }

    public void setConnectionid(String connectionid) {
        this.connectionid = connectionid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
