// Stand-in for GSYVideoPlayer (not served by any registry; needs a video decoder/renderer, which is not here): a plain stand-in that only lets the code run.
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放器事件回调。
 */
public interface VideoAllCallBack {

    /** 开始准备播放 url */
    void onStartPrepared(String url, Object... objects);
}
