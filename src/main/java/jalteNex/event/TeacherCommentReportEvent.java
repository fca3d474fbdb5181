/*
 * Carries a student position and StudInfo, plus a static helper that merges a graded report into
 * the matching original StudInfo and recomputes its total.
 */
package jalteNex.event;

import jalteNex.presenter.model.StudInfo;

/**
 * 老师评分完成，更新结果
 *
 *
 */

public class TeacherCommentReportEvent {

    public int studPos;

    public StudInfo studInfo;

    public TeacherCommentReportEvent(int pos, StudInfo studInfo) {
        studPos = pos;
        this.studInfo = studInfo;
    }

    /**
     * 根据修改后的studInfo数据，更新原样本数据
     *
     * @param data        原样本
     * @param studInfo    新样本
     * @param processRate 过程成绩所占百分比
     * @return 学生id相同并已更新时返回true
     */
    public static boolean updateStudInfo(StudInfo data, StudInfo studInfo, int processRate) {
        if (data.getStuId().equals(studInfo.getStuId())) {
            data.setPtReportState(studInfo.getPtReportState());
            data.setPtReportScore(studInfo.getPtReportScore());
            // Weighted total from data's new report score and data's own existing process score,
            // not studInfo's. For processRate 40, report 80 and process 90 it gives 60*80/100 +
            // 90*40/100 = 48 + 36 = 84.
            data.setPtTotalScore(((100 - processRate) * data.getPtReportScore()) / 100 + (data.getPtScore() * processRate) / 100);
            return true;
        }
        return false;
    }

    public int getStudPos() {
        return studPos;
    }

    public StudInfo getStudInfo() {
        return studInfo;
    }
}
