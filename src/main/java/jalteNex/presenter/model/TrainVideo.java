package jalteNex.presenter.model;

import java.io.Serializable;

/**
 * A training video. The local addresses are paths on the enterprise PT server, used when the
 * online addresses are empty. Serializable because StudInfo and TrainGroup hold lists of it.
 */
public class TrainVideo implements Serializable {

    public String name;

    public String timeLong;

    public String videoUrl;

    public String videoImgUrl;

    public String localVideoUrl;

    public String localVideoImgUrl;

    public String getName() {
        return name;
    }

    public String getTimeLong() {
        return timeLong;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public String getLocalVideoUrl() {
        return localVideoUrl;
    }

    public String getLocalVideoImgUrl() {
        return localVideoImgUrl;
    }
}
