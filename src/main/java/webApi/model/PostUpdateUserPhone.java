/*
 * Request body wrapping one phone number string, set through the constructor.
 */
package webApi.model;

public class PostUpdateUserPhone {
    /**
     * userPhone : 用户手机
     */

    public String userPhone;

    public PostUpdateUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
