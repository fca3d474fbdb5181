package login.model;

/**
 * Body of a 401 reply: type 1 means the account was signed in elsewhere and must log in again.
 */
public class LoginError {

    public int type;
    public String message;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
