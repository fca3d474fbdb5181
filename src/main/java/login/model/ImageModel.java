/*
 * Plain holder with a getter and a setter for the image string.
 */
package login.model;

/**
 * 压缩后待上传的图片（Base64）
 */
public class ImageModel {

    public String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
