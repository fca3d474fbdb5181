/*
 * Carries one sign-in status change: the id of the record to update and its new int status code.
 */
package homeCourse.model;

/**
 * 学生签到更新Bean
 *
 */
public class StudentSignUpdateBean {
    public String id;
    public int signStatue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSignStatue() {
        return signStatue;
    }

    public void setSignStatue(int signStatue) {
        this.signStatue = signStatue;
    }
}
