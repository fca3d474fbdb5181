package webApi.model;

/**
 * Request body for a new user number.
 */
public class PostUserNumber {
    /**
     * userNumber : 学号/工号
     */

    public String userNumber;

    public PostUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }
}
