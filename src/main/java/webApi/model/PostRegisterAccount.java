package webApi.model;

/**
 * Body for registering an account; the register screen uses the phone number as the user name.
 */
public class PostRegisterAccount {
    public String UserName;
    public String PassWord;
    public String phone;

    public PostRegisterAccount(String userName, String passWord, String phone) {
        UserName = userName;
        PassWord = passWord;
        this.phone = phone;
    }
}
