/*
 * Request body identifying a face entry by user id, group id and face token, all strings with
 * snake_case field names.
 */
package webApi.model;

public class PostFaceDelete {

    public String user_id;
    public String group_id;
    public String face_token;

    public PostFaceDelete(String user_id, String group_id, String face_token) {
        this.user_id = user_id;
        this.group_id = group_id;
        this.face_token = face_token;
    }
}
