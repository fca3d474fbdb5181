/*
 * Carries a student position index and a StudInfo; the constructor stores its pos argument as
 * studPos, with no range check.
 */
package jalteNex.event;

import jalteNex.presenter.model.StudInfo;

/**
 * 提交了学生评分后，需要刷新学生列表
 *
 *
 */

public class EditTrainCommentEvent {

    public int studPos;

    public StudInfo studInfo;

    public EditTrainCommentEvent(int pos, StudInfo studInfo) {
        studPos = pos;
        this.studInfo = studInfo;
    }

    public int getStudPos() {
        return studPos;
    }

    public StudInfo getStudInfo() {
        return studInfo;
    }
}
