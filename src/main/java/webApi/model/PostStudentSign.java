package webApi.model;

/**
 * Body for a student's sign-in. signId "0" is a plain sign-in; any other id names a scan sign-in.
 */
public class PostStudentSign {
    public String signId;
    public String signCode;
    public String courseId;
    public String userId;
    public String timeStamp;

    public PostStudentSign(String signId, String signCode, String courseId, String userId, String timeStamp) {
        this.signId = signId;
        this.signCode = signCode;
        this.courseId = courseId;
        this.userId = userId;
        this.timeStamp = timeStamp;
    }
}
