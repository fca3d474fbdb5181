/*
 * Contract for builders that take request parameters, returning the builder for chaining.
 */
package okHttp.builder;

import java.util.Map;

public interface HasParamsable
{
    OkHttpRequestBuilder params(Map<String, String> params);
    OkHttpRequestBuilder addParams(String key, String val);
}
