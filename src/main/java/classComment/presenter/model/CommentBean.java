/*
 * Serializable so it can travel in a Bundle or Intent extra. Only name and score can be changed
 * through setters; levelId is read-only through its accessor.
 */
package classComment.presenter.model;

import java.io.Serializable;

/**
 * 课堂点评的一个评价项：正分为表扬，负分为待改进。
 */
public class CommentBean implements Serializable {

    public int levelId;

    public String name;

    public int score;

    public int getLevelId() {
        return levelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
