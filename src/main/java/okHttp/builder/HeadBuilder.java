/*
 * Reuses the GET builder's URL, tag, parameters and headers but builds a bodiless HEAD request.
 */
package okHttp.builder;

import okHttp.request.OtherRequest;
import okHttp.request.RequestCall;

public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers).build();
    }
}
