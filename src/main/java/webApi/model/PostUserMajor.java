package webApi.model;

/**
 * Request body for a new user major.
 */
public class PostUserMajor {
    /**
     * userMajor : 用户专业
     */

    public String userMajor;

    public PostUserMajor(String userMajor) {
        this.userMajor = userMajor;
    }
}
