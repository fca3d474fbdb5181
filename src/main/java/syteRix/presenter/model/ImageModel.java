/*
 * Plain holder for an uploaded paper image, filled through the constructor or the two setters; it
 * has no getters.
 */
package syteRix.presenter.model;

/**
 * 上传的试卷图片：img 为图片内容（Base64），name 为文件名。
 */
public class ImageModel {

    public String img;
    public String name;

    public ImageModel() {
    }

    public ImageModel(String img, String name) {
        this.img = img;
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }
}
