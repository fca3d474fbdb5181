/*
 * Holds one Mentor in a public field. The constructor sets it and the setter can replace it; the
 * class has no other logic.
 */
package mentor.event;

import mentor.presenter.model.Mentor;

/***
 * 添加新的课程答疑
 */
public class CreateCourseMentorEvent {

    public Mentor mentor;

    public CreateCourseMentorEvent(Mentor mentor) {
        this.mentor = mentor;
    }

    public Mentor getMentor() {
        return mentor;
    }

    public void setMentor(Mentor mentor) {
        this.mentor = mentor;
    }
}
