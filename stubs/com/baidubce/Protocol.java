// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce;

/**
 * 访问协议（本地存储不使用）。
 */
public enum Protocol {
    HTTPS
}
