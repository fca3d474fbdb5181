/*
 * Stores a single Mentor in a public field. The constructor, the getter and the setter only read
 * or assign that reference.
 */
package mentor.event;

import mentor.presenter.model.Mentor;

/****
 * 课程答疑查询页面的数据更新
 */
public class SearchUpdateCourseMentorInfoEvent {

    public Mentor mentor;

    public SearchUpdateCourseMentorInfoEvent(Mentor mentor) {
        this.mentor = mentor;
    }

    public Mentor getMentor() {
        return mentor;
    }

    public void setMentor(Mentor mentor) {
        this.mentor = mentor;
    }
}
