// Stand-in for xUtils (not served by any registry): a small working replacement with the members this app calls.
package xUtils.http;

/**
 * 下载结果：result 是下载好的文件，contentLength 是响应的 Content-Length（未知时为 -1）。
 */
public class ResponseInfo<T> {

    public final T result;
    public final long contentLength;

    public ResponseInfo(T result, long contentLength) {
        this.result = result;
        this.contentLength = contentLength;
    }
}
