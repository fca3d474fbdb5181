/*
 * Request body for the score and comment given to one student on one task and task group. The
 * constructor sets all five public fields together, and the getters and setters read and write
 * those same fields.
 */
package webApi.model;

public class PostStudentComment {
    /**
     * StuId : f4c4b64230434048abf5bd737a44e5ee
     * PTTaskId : 33ddc7d09c17474080c4b048db18bc42
     * PTTaskGroupId : d08948b38c4e41ac9e4bad72b182b609
     * PTScore : 2.5
     * PTComment : B+
     */

    public String StuId;
    /**
     * Gson with identity naming, as RetrofitFactory.createGson builds it, writes these capitalised
     * names as the JSON keys exactly as spelled, so renaming a field changes what is sent.
     */
    public String PTTaskId;
    public String PTTaskGroupId;
    /**
     * This is a double so fractional scores such as the sample 2.5 are kept; an int would cut that
     * to 2.
     */
    public double PTScore;
    public String PTComment;

    public PostStudentComment(String stuId, String PTTaskId, String PTTaskGroupId, double PTScore, String PTComment) {
        // The parameter is the lower-case stuId, so this bare assignment reaches the field StuId
        // without needing this.
        StuId = stuId;
        this.PTTaskId = PTTaskId;
        this.PTTaskGroupId = PTTaskGroupId;
        this.PTScore = PTScore;
        this.PTComment = PTComment;
    }

    public String getStuId() {
        return StuId;
    }

    public void setStuId(String stuId) {
        StuId = stuId;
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
