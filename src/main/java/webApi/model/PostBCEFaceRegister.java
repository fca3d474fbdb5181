package webApi.model;

/**
 * Body for the face register and update calls; the snake_case names are the JSON keys sent.
 */
public class PostBCEFaceRegister {

    public String user_id;
    public String user_info;
    public String group_id;
    public String image;

    /**
     * Order is user, user info, group, image.
     */
    public PostBCEFaceRegister(String user_id, String user_info, String group_id, String image) {
        this.user_id = user_id;
        this.user_info = user_info;
        this.group_id = group_id;
        this.image = image;
    }
}
