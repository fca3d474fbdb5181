/*
 * Request body wrapping one user id, with no logic beyond the constructor, getter and setter.
 */
package webApi.model;

public class PostSaveMessageRecord {
    public PostSaveMessageRecord(String teachUserId) {
        this.teachUserId = teachUserId;
    }

    /**
     * TeachUserId : 接收id
     */

    public String teachUserId;

    public String getTeachUserId() {
        return teachUserId;
    }

    public void setTeachUserId(String teachUserId) {
        this.teachUserId = teachUserId;
    }
}
