/*
 * A student's comment detail, stored as nested plain holders: the outer bean wraps one
 * ScoreDetailBean, which has a total score and a list of ScoreDetailListsBean entries. Of the
 * entry fields, only dateGroup and displayDate have setters; the rest are read-only through
 * accessors.
 */
package classComment.presenter.model;

import java.util.List;

/**
 * 学生的点评明细：总分和每条得分记录。
 */
public class ClassCommentDetailBean {

    public ScoreDetailBean totalScoreDetail;

    public ScoreDetailBean getTotalScoreDetail() {
        return totalScoreDetail;
    }

    public static class ScoreDetailBean {

        public int score;

        /**
         * No default list is assigned, so getScoreDetailLists returns null until something sets
         * the field.
         */
        public List<ScoreDetailListsBean> scoreDetailLists;

        public int getScore() {
            return score;
        }

        public List<ScoreDetailListsBean> getScoreDetailLists() {
            return scoreDetailLists;
        }
    }

    /**
     * dateGroup and displayDate are filled in by the adapter from createDate.
     */
    public static class ScoreDetailListsBean {

        public String name;

        public int score;

        public String createDate;

        /**
         * Both derived fields start null and stay null until they are set.
         */
        public String dateGroup;

        public String displayDate;

        public String getName() {
            return name;
        }

        public int getScore() {
            return score;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDateGroup() {
            return dateGroup;
        }

        public void setDateGroup(String dateGroup) {
            this.dateGroup = dateGroup;
        }

        public String getDisplayDate() {
            return displayDate;
        }

        public void setDisplayDate(String displayDate) {
            this.displayDate = displayDate;
        }
    }
}
