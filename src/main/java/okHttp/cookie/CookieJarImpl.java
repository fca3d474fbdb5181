/*
 * Adapts a CookieStore to OkHttp's CookieJar: cookies from each response are added to the store
 * under its URL, and the store decides which cookies are sent with each request.
 */
package okHttp.cookie;

import java.util.List;

import okHttp.cookie.store.CookieStore;
import okHttp.cookie.store.HasCookieStore;
import okHttp.util.Exceptions;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar, HasCookieStore {

    public CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        // Fails at construction with IllegalArgumentException on a null store, rather than later
        // on the first cookie call.
        if (cookieStore == null) Exceptions.illegalArgument("cookieStore can not be null.");
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.get(url);
    }

    @Override
    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
