/*
 * Request body pairing a phone number with the validation message entered for it. Both fields are
 * public and are also exposed through getters and setters, so either access path sees the same
 * values.
 */
package webApi.model;

public class PostCheckRegisterCode {
    public String phone;
    public String validateMessage;

    public PostCheckRegisterCode(String phone, String validateMessage) {
        this.phone = phone;
        this.validateMessage = validateMessage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getValidateMessage() {
        return validateMessage;
    }

    public void setValidateMessage(String validateMessage) {
        this.validateMessage = validateMessage;
    }
}
