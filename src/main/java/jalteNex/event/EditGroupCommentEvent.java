/*
 * Pairs a group position index with a TrainGroup; both fields are public and can also be replaced
 * through setters after construction.
 */
package jalteNex.event;

import jalteNex.presenter.model.TrainGroup;

/**
 * 提交了小组评分后，需要刷新小组评分界面
 */

public class EditGroupCommentEvent {

    /**
     * Position as given by the caller; nothing here checks it against any list size.
     */
    public int groupPos;

    public TrainGroup trainGroup;

    public EditGroupCommentEvent(int groupPos, TrainGroup trainGroup) {
        this.groupPos = groupPos;
        this.trainGroup = trainGroup;
    }

    public int getGroupPos() {
        return groupPos;
    }

    public void setGroupPos(int groupPos) {
        this.groupPos = groupPos;
    }

    public TrainGroup getTrainGroup() {
        return trainGroup;
    }

    public void setTrainGroup(TrainGroup trainGroup) {
        this.trainGroup = trainGroup;
    }
}
