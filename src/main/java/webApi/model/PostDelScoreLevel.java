/*
 * Request body carrying only the int id of the score level to delete.
 */
package webApi.model;

/**
 * 删除分数等级
 */

public class PostDelScoreLevel {
    public int levelId;    //删除的等级Id

    public PostDelScoreLevel(int levelId) {
        this.levelId = levelId;
    }
}
