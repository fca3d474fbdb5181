/*
 * Callback for the outcome of resolving a playable video URL.
 */
package player;

public interface OnGetVideoUrlCallback {
    // 成功
    void onGetVideoUrl(String originalUrl, String playUrl);
    // 获取失败
    void onGetVideoError(String originalUrl, String message);
}
