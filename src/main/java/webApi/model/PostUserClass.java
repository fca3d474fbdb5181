package webApi.model;

/**
 * Request body for a new user class, sent together with the major it belongs to.
 */
public class PostUserClass {
    /**
     * userMajor : 用户专业
     * userClass : 用户班级
     */

    public String userMajor;
    public String userClass;

    public PostUserClass(String userMajor, String userClass) {
        this.userMajor = userMajor;
        this.userClass = userClass;
    }
}
