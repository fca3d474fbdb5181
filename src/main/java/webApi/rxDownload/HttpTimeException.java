package webApi.rxDownload;

/**
 * 下载写文件或网络超时的错误;是运行时异常,在 Rx 的 map 中抛出后交给 onError
 */
public class HttpTimeException extends RuntimeException {

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }
}
