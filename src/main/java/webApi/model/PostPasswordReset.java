package webApi.model;

/**
 * Body for resetting a forgotten password with the code sent to the phone.
 */
public class PostPasswordReset {
    public String userId;
    public String phone;
    /**
     * The code the user typed, as in PostCheckRegisterCode.
     */
    public String validateMessage;
    public String newPassWord;

    public PostPasswordReset(String userId, String phone, String validateMessage, String newPassWord) {
        this.userId = userId;
        this.phone = phone;
        this.validateMessage = validateMessage;
        this.newPassWord = newPassWord;
    }
}
