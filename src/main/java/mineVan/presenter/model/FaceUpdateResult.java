package mineVan.presenter.model;

/**
 * 百度人脸更新的返回；error_code 为 0 表示成功，字段名即 JSON 键。
 * image 不来自 JSON，是请求时上传的图片，由 presenter 补上。
 */
public class FaceUpdateResult {

    public int error_code;
    public String image;

    public int getError_code() {
        return error_code;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
