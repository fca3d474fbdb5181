package webApi.model;

/**
 * Body for the face search call; the snake_case names are the JSON keys sent.
 */
public class PostBCECheckFaceInfo {

    public String image;

    public PostBCECheckFaceInfo(String image) {
        this.image = image;
    }
}
