package webApi.model;

/**
 * Body giving one student of a course the score of a score level; name is the level's name.
 */
public class PostStudentCourseScore {
    public int courseId;
    public int stuId;
    public int score;
    public String name;

    public PostStudentCourseScore(int courseId, int stuId, int score, String name) {
        this.courseId = courseId;
        this.stuId = stuId;
        this.score = score;
        this.name = name;
    }
}
