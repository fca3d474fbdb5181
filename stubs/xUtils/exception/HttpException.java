// Stand-in for xUtils (not served by any registry): a small working replacement with the members this app calls.
package xUtils.exception;

/**
 * 下载失败：网络错误、HTTP 状态码不是 2xx、或写文件出错。
 */
public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
