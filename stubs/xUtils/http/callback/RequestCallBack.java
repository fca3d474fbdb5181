// Stand-in for xUtils (not served by any registry): a small working replacement with the members this app calls.
package xUtils.http.callback;

import xUtils.exception.HttpException;
import xUtils.http.ResponseInfo;

/**
 * 下载回调，都在主线程上调用：onStart → onLoading（若干次）→ onSuccess 或 onFailure。
 */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** total 为文件总字节数（未知时为 -1），current 为已到本地的字节数 */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
