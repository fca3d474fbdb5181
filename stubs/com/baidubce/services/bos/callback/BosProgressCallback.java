// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce.services.bos.callback;

/**
 * 上传进度回调：request 为当前请求，currentSize/totalSize 为本请求已写/总字节数。
 */
public class BosProgressCallback<T> {

    public void onProgress(T request, long currentSize, long totalSize) {
    }
}
