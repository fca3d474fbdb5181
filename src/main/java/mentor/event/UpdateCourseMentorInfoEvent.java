/*
 * Wraps one Mentor reference. The constructor assigns it, and the getter and setter read or
 * replace it with no checks.
 */
package mentor.event;

import mentor.presenter.model.Mentor;

/****
 * 课程答疑列表页面的数据更新
 */
public class UpdateCourseMentorInfoEvent {

    public Mentor mentor;

    public UpdateCourseMentorInfoEvent(Mentor mentor) {
        this.mentor = mentor;
    }

    public Mentor getMentor() {
        return mentor;
    }

    public void setMentor(Mentor mentor) {
        this.mentor = mentor;
    }
}
