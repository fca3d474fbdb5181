package webApi.model;

/**
 * Login body; "UserName" and "PassWord" are the JSON keys the login call takes.
 */
public class PostLogin {
    public String UserName;
    public String PassWord;

    public PostLogin(String userName, String passWord) {
        UserName = userName;
        PassWord = passWord;
    }
}
