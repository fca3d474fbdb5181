/*
 * Wraps a single Mentor reference, set at construction and open to direct change through the
 * public field or the setter.
 */
package mentor.event;

import mentor.presenter.model.Mentor;

/***
 * 添加新的答疑
 */
public class CreateMentorEvent {

    public Mentor mentor;

    public CreateMentorEvent(Mentor mentor) {
        this.mentor = mentor;
    }

    public Mentor getMentor() {
        return mentor;
    }

    public void setMentor(Mentor mentor) {
        this.mentor = mentor;
    }
}
