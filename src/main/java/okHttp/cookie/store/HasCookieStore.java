/*
 * Exposes the cookie store that backs an object, such as a cookie jar.
 */
package okHttp.cookie.store;

public interface HasCookieStore {
    CookieStore getCookieStore();
}
