// Stand-in for xUtils (not served by any registry): a small working replacement with the members this app calls.
package xUtils.http.client;

/**
 * 只留下调用处用到的请求方法枚举。
 */
public class HttpRequest {

    public enum HttpMethod {
        GET
    }
}
