// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce;

/**
 * 存储服务拒绝了请求，如 NoSuchUpload、NoSuchKey、InvalidPart。
 */
public class BceServiceException extends RuntimeException {

    private final String errorCode;
    private final String errorMessage;

    public BceServiceException(String errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
