/*
 * Wraps an OkHttp ResponseBody so every read through its source reports cumulative progress to a
 * list of listeners. Content type and length come straight from the wrapped body. Progress is
 * counted only for data read through source().
 */
package webApi.rxDownload;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import utils.logUtil.AppLog;

public class DownloadResponseBody extends ResponseBody {
    public ResponseBody body;
    public ArrayList<DownloadProgressListener> listeners;
    public BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, ArrayList<DownloadProgressListener> listener) {
        this.body = responseBody;
        this.listeners = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, so all reads share one counting source and totalBytesRead is
        // never reset.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            public long totalBytesRead = 0L;

            // Example: reads of 4096 and 2000 bytes followed by end of stream give updates (4096,
            // false), (6096, false) and (6096, true), each with the body's contentLength. No
            // update is sent when the list is null or empty.
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                //标示下载结束的显示-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // 通知下载进度
                if (listeners != null && listeners.size() > 0) {
                    long contentLength = body.contentLength();
                    for (int i = 0; i < listeners.size(); i++) {
                        AppLog.i("downloadResponseBody", "updateProgress:totalBytesRead" + totalBytesRead + "contentLength:" + contentLength);
                        DownloadProgressListener listener = listeners.get(i);
                        listener.update(totalBytesRead, contentLength, bytesRead == -1);
                    }
                }
                return bytesRead;
            }
        };
    }
}
