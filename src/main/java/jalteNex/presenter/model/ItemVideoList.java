/*
 * Wraps a list of TrainVideo entries; the constructor and setter store the given list reference as
 * is, so later changes to it show here.
 */
package jalteNex.presenter.model;

import java.util.List;

public class ItemVideoList {

    public ItemVideoList(List<TrainVideo> videoList) {
        this.videoList = videoList;
    }

    public List<TrainVideo> videoList;


    public List<TrainVideo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<TrainVideo> videoList) {
        this.videoList = videoList;
    }
}
