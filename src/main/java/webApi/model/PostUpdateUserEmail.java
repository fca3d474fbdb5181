/*
 * Request body wrapping one email string, set through the constructor.
 */
package webApi.model;

public class PostUpdateUserEmail {
    /**
     * userEmail : 用户邮箱
     */

    public String userEmail;

    public PostUpdateUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
