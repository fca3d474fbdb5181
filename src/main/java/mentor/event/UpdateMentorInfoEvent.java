/*
 * Holds one Mentor in a public field. The constructor sets it, and the accessor pair reads or
 * replaces it without validation.
 */
package mentor.event;

import mentor.presenter.model.Mentor;

/***
 * 答疑全部页面数据更新
 */
public class UpdateMentorInfoEvent {

    public Mentor mentor;

    public UpdateMentorInfoEvent(Mentor mentor) {
        this.mentor = mentor;
    }

    public Mentor getMentor() {
        return mentor;
    }

    public void setMentor(Mentor mentor) {
        this.mentor = mentor;
    }
}
