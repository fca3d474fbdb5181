package mineVan.presenter.model;

/**
 * 百度人脸注册的返回。image 不来自 JSON，是请求时上传的图片，由 presenter 补上。
 */
public class FaceResult {

    public String image;

    public void setImage(String image) {
        this.image = image;
    }
}
