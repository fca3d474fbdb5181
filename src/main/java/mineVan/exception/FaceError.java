package mineVan.exception;

/**
 * 人脸注册失败的原因
 */
public class FaceError extends Exception {

    public FaceError(String message) {
        super(message);
    }
}
