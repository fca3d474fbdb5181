package classComment.presenter.model;

import java.io.Serializable;

/**
 * 课堂点评排行中的一个学生；Serializable so it can be passed to the detail screen.
 */
public class ClassCommentSortBean implements Serializable {

    public String studName;

    public String stuHead;

    public int sex;

    public int todayScore;

    public int totalScore;

    public String getStudName() {
        return studName;
    }

    public String getStuHead() {
        return stuHead;
    }

    public int getSex() {
        return sex;
    }

    public int getTodayScore() {
        return todayScore;
    }

    public int getTotalScore() {
        return totalScore;
    }
}
