// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce.auth;

/**
 * STS 临时凭证；本地存储不做校验，只保存。
 */
public class DefaultBceSessionCredentials {

    private final String accessKeyId;
    private final String secretKey;
    private final String sessionToken;

    public DefaultBceSessionCredentials(String accessKeyId, String secretKey, String sessionToken) {
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }
}
