/*
 * Carries one int question id. Being a primitive, it cannot be null. It is stored exactly as given
 * to the constructor or the setter.
 */
package mentor.event;

/***
 *  答疑详情删除答疑
 */
public class DetailDeleteMentorEvent {

    public int mentorQuestionId;

    public DetailDeleteMentorEvent(int mentorQuestionId) {
        this.mentorQuestionId = mentorQuestionId;
    }

    public int getMentorQuestionId() {
        return mentorQuestionId;
    }

    public void setMentorQuestionId(int mentorQuestionId) {
        this.mentorQuestionId = mentorQuestionId;
    }
}
