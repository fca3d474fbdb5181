/*
 * One student's viewing record of a course resource: whether the student has viewed it, when, and
 * for how many seconds.
 */
package main.model;

public class ResUsersViewDetail {

    public String userName;
    public String userImg;
    public int sex;
    public boolean isView;
    /**
     * 查看时长（秒）
     */
    public int timeLong;
    public String viewTime;

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getSex() {
        return sex;
    }

    public boolean isView() {
        return isView;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public String getViewTime() {
        return viewTime;
    }
}
