/*
 * Request body that pairs a mentor question id with a boolean flag, both set by the constructor.
 */
package webApi.model;

public class PostUpdateMentorRecommend {
    /**
     * MentorQuestionId : 6575
     * IsCream : true
     */

    public int MentorQuestionId;
    public boolean IsCream;

    public PostUpdateMentorRecommend(int mentorQuestionId, boolean isCream) {
        MentorQuestionId = mentorQuestionId;
        IsCream = isCream;
    }

    public int getMentorQuestionId() {
        return MentorQuestionId;
    }

    public void setMentorQuestionId(int MentorQuestionId) {
        this.MentorQuestionId = MentorQuestionId;
    }

    /**
     * The getter name repeats the prefix because it is built from "is" plus the field name
     * IsCream.
     */
    public boolean isIsCream() {
        return IsCream;
    }

    public void setIsCream(boolean IsCream) {
        this.IsCream = IsCream;
    }
}
