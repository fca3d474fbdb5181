/*
 * Receives the cumulative bytes read, the total length and whether the stream ended.
 */
package webApi.rxDownload;

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
