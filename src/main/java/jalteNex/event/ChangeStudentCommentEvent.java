/*
 * Carries one StudInfo, plus a static helper that copies the score and comment fields from an
 * edited StudInfo onto the matching original.
 */
package jalteNex.event;

import jalteNex.presenter.model.StudInfo;

/**
 * 修改了培训学生的评分，刷新评分列表
 *
 *
 */

public class ChangeStudentCommentEvent {

    public StudInfo studInfo;

    public ChangeStudentCommentEvent(StudInfo studInfo) {
        this.studInfo = studInfo;
    }

    public StudInfo getStudInfo() {
        return studInfo;
    }

    /**
     * 根据修改后的studInfo数据，更新原样本数据
     *
     * @param data     原样本
     * @param studInfo 新样本
     * @return 学生id相同并已更新时返回true
     */
    public static boolean updateStudInfo(StudInfo data, StudInfo studInfo) {
        // Matching uses equals on the student ids, so data's id must be non-null. On a match the
        // process score, total score and comment are copied, and the teacher-comment flag is set
        // to true whatever its old value.
        if (data.getStuId().equals(studInfo.getStuId())) {
            data.setPtScore(studInfo.getPtScore());
            data.setPtTotalScore(studInfo.getPtTotalScore());
            data.setPtComment(studInfo.getPtComment());

            data.setTeachComment(true);
            return true;
        }
        return false;
    }
}
