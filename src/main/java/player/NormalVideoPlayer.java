/*
 * A video player that can delay playback until a play address is known. When getVideoUrl is false
 * and a listener is set, startPlayLogic shows the preparing UI and calls onPrepareVideoUrl instead
 * of playing. After setGetVideoUrl(true), the next startPlayLogic call reaches the normal start. A
 * click on the player goes through the same startPlayLogic path.
 */
package player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 先取播放地址再播放的播放器:还没有地址(getVideoUrl 为 false)时点播放,
 * 交给 OnPrepareVideoUrlListener 去取地址,取到后由页面 setUp + startPlayLogic
 */
public class NormalVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * 需要取播放地址时回调
     */
    public interface OnPrepareVideoUrlListener {
        void onPrepareVideoUrl();
    }

    public OnPrepareVideoUrlListener onPrepareVideoUrlListener;
    /**
     * 是否已经拿到播放地址
     */
    public boolean getVideoUrl;

    public NormalVideoPlayer(Context context) {
        super(context);
        init();
    }

    public NormalVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 点一下播放器:回到初始状态后重新开始
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing here in any state other than the normal one.
                if (getCurrentState() == CURRENT_STATE_NORMAL) {
                    startPlayLogic();
                }
            }
        });
    }

    public void setOnPrepareVideoUrlListener(OnPrepareVideoUrlListener listener) {
        this.onPrepareVideoUrlListener = listener;
    }

    public void setGetVideoUrl(boolean getVideoUrl) {
        this.getVideoUrl = getVideoUrl;
    }

    public boolean isGetVideoUrl() {
        return getVideoUrl;
    }

    @Override
    public void startPlayLogic() {
        // With no listener the player starts at once even without a fetched address: getVideoUrl
        // false and a null listener falls through to super.
        if (!getVideoUrl && onPrepareVideoUrlListener != null) {
            changeUiToPreparingShow();
            onPrepareVideoUrlListener.onPrepareVideoUrl();
            // Returning leaves the player in the preparing UI until startPlayLogic is called
            // again.
            return;
        }
        super.startPlayLogic();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
    }
}
