// Stand-in for un7zip's com.hzy.lib7z (not served by any registry): a small working replacement with the members this app calls.
package com.hzy.lib7z;

/**
 * 解压回调，在调用 Z7Extractor.extractFile 的线程上调用。
 */
public interface IExtractCallback {

    void onStart();

    void onGetFileNum(int fileNum);

    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
