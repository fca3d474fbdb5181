package webApi.model;

/**
 * Body for creating (levelId 0) or updating a course's score level.
 */
public class PostCreateUpdateScoreLevel {
    public int levelId;
    public int courseId;
    public int score;
    public String name;

    public PostCreateUpdateScoreLevel(int levelId, int courseId, int score, String name) {
        this.levelId = levelId;
        this.courseId = courseId;
        this.score = score;
        this.name = name;
    }
}
