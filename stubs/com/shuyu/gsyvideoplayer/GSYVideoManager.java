// Stand-in for GSYVideoPlayer (not served by any registry; needs a video decoder/renderer, which is not here): a plain stand-in that only lets the code run.
package com.shuyu.gsyvideoplayer;

/**
 * 全局播放管理：这里没有解码器，没有在播的视频，释放时无事可做。
 */
public class GSYVideoManager {

    public static void releaseAllVideos() {
    }
}
