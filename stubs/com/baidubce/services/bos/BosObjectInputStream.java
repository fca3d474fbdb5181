// Stand-in for the Baidu BOS Android SDK (not served; the served bce-java-sdk has another API, and there is no cloud storage here): a plain stand-in that keeps objects in a local folder.
package com.baidubce.services.bos;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * 对象内容的输入流。
 */
public class BosObjectInputStream extends FilterInputStream {

    public BosObjectInputStream(InputStream in) {
        super(in);
    }
}
