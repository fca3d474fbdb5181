/*
 * Request body that carries the old and new password strings together. It has no getters, so
 * callers use the public fields.
 */
package webApi.model;

public class PostUpdatePassword {
    /**
     * oldPassWord : 000000
     * newPassWord : 111111
     */

    public String oldPassWord;
    public String newPassWord;

    public PostUpdatePassword(String oldPassWord, String newPassWord) {
        this.oldPassWord = oldPassWord;
        this.newPassWord = newPassWord;
    }
}
