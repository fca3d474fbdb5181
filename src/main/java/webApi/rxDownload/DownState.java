package webApi.rxDownload;

/**
 * 下载状态,取值与 DownInfo 中的 START 到 FINISH 一致
 */
public enum DownState {
    START(0),
    DOWN(1),
    PAUSE(2),
    STOP(3),
    ERROR(4),
    FINISH(5);

    public final int state;

    DownState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
