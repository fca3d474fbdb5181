package webApi.model;

/**
 * Request body with the user's face image.
 */
public class PostUpdateUserFace {

    public String image;

    public PostUpdateUserFace(String image) {
        this.image = image;
    }
}
