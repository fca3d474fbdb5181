/*
 * Plain holder for a student's id, name, image, gender and score. Score is the only field with a
 * setter, and ClassCommentSortBean overrides getStuName to read its own field.
 */
package classComment.presenter.model;

import java.io.Serializable;

/**
 * 课堂点评中的学生及其今日得分；Serializable so it can be passed to the detail screen.
 */
public class CommentStudentBean implements Serializable {

    public int stuId;

    public String stuName;

    public String stuImg;

    public int gender;

    public int score;

    public int getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStuImg() {
        return stuImg;
    }

    public int getGender() {
        return gender;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
