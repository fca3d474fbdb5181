package webApi.model;

/**
 * Body naming a phone number: the repeated-phone check and both SMS code requests send it.
 */
public class PostRepeatPhone {
    public String phone;

    public PostRepeatPhone(String phone) {
        this.phone = phone;
    }
}
