/*
 * Request body grading one group's work within a task: the task and group ids, a numeric score and
 * a comment. The fields are public and mirrored by getters and setters.
 */
package webApi.model;

public class PostGroupComment {

    /**
     * PTTaskId (String, optional): 任务ID ,
     PTTaskGroupId (String, optional): 小组ID ,
     PTComment (String, optional): 评语(作品评语) ,
     PTScore (Double, optional): 分数(作品分数)
     */

    public String PTTaskId;
    public String PTTaskGroupId;
    /**
     * This is a primitive double, so it can never be null. An unset score is 0.0, which cannot be
     * told apart from a real zero.
     */
    public double PTScore;
    public String PTComment;


    public PostGroupComment(String PTTaskId, String PTTaskGroupId, double PTScore, String PTComment) {
        this.PTTaskId = PTTaskId;
        this.PTTaskGroupId = PTTaskGroupId;
        this.PTScore = PTScore;
        this.PTComment = PTComment;
    }

    public String getPTTaskId() {
        return PTTaskId;
    }

    public void setPTTaskId(String PTTaskId) {
        this.PTTaskId = PTTaskId;
    }

    public String getPTTaskGroupId() {
        return PTTaskGroupId;
    }

    public void setPTTaskGroupId(String PTTaskGroupId) {
        this.PTTaskGroupId = PTTaskGroupId;
    }

    public String getPTComment() {
        return PTComment;
    }

    public void setPTComment(String PTComment) {
        this.PTComment = PTComment;
    }

    public double getPTScore() {
        return PTScore;
    }

    public void setPTScore(double PTScore) {
        this.PTScore = PTScore;
    }
}
