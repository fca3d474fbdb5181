package webApi.model;

/**
 * Request body for a new user sex.
 */
public class PostUserSex {
    /**
     * userSex : 用户性别
     */

    public int userSex;

    public PostUserSex(int userSex) {
        this.userSex = userSex;
    }
}
