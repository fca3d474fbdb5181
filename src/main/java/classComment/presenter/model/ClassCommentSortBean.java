/*
 * A ranking entry that stores the name in studName and overrides getStuName to return it. Code
 * that reads the name through CommentStudentBean therefore gets studName, not the inherited
 * stuName field.
 */
package classComment.presenter.model;

/**
 * 课堂点评排行中的一个学生；a CommentStudentBean so the detail screen reads its id and name.
 */
public class ClassCommentSortBean extends CommentStudentBean {

    public String studName;

    public String stuHead;

    public int sex;

    public int todayScore;

    public int totalScore;

    public String getStudName() {
        return studName;
    }

    @Override
    public String getStuName() {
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
