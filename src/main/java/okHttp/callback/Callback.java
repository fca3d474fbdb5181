/*
 * Base for response handlers: a subclass turns an OkHttp Response into a T, then receives either
 * that value or a failure with an error code and call. The before, after and progress hooks do
 * nothing unless overridden.
 */
package okHttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T>
{
    public void onBefore(Request request)
    {
    }

    public void onAfter()
    {
    }

    public void onProgress(float progress)
    {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onFailure(int errorCode, Call call, Exception e);

    public abstract void onSuccess(T t);

    /**
     * Shared raw-typed handler that ignores every outcome and parses each response to null.
     */
    public static Callback CALLBACK_DEFAULT = new Callback()
    {
        @Override
        public Object parseNetworkResponse(Response response) throws Exception
        {
            return null;
        }

        @Override
        public void onFailure(int errorCode, Call call, Exception e)
        {

        }

        @Override
        public void onSuccess(Object o)
        {

        }
    };
}
