/*
 * Request body identifying one guided-study question and one student by int ids. The constructor
 * copies both into the capitalised public fields, which the getters and setters also read and
 * write.
 */
package webApi.model;

public class PostDeleteMentor {
    /**
     * cookie值
     * MentorQuestionId:导学案Id
     * UserId:学生Id
     */
    public int MentorQuestionId;
    public int UserId;

    public PostDeleteMentor(int mentorQuestionId, int userId) {
        this.MentorQuestionId = mentorQuestionId;
        this.UserId = userId;
    }

    public int getMentorQuestionId() {
        return MentorQuestionId;
    }

    public void setMentorQuestionId(int mentorQuestionId) {
        MentorQuestionId = mentorQuestionId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }
}
