// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce;

/**
 * 客户端出错（读写本地存储失败、参数不对）。
 */
public class BceClientException extends RuntimeException {

    public BceClientException(String message) {
        super(message);
    }

    public BceClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
