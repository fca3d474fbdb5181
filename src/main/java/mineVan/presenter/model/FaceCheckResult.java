package mineVan.presenter.model;

/**
 * 百度人脸搜索的返回；error_code 为 0 表示成功，字段名即 JSON 键。
 */
public class FaceCheckResult {

    public int error_code;

    public int getError_code() {
        return error_code;
    }
}
