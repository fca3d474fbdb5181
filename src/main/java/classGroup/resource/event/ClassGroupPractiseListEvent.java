/*
 * Event built around one CourseGroupActivityBean. The only constructor stores it in newActivity,
 * and setNewActivity can replace it later.
 */
package classGroup.resource.event;

import homeCourse.model.CourseGroupActivityBean;

/**
 * 班群练习列表有新活动
 */

public class ClassGroupPractiseListEvent {

    public CourseGroupActivityBean newActivity;

    public ClassGroupPractiseListEvent(CourseGroupActivityBean activityBean) {
        newActivity = activityBean;
    }

    public CourseGroupActivityBean getNewActivity() {
        return newActivity;
    }

    public void setNewActivity(CourseGroupActivityBean newActivity) {
        this.newActivity = newActivity;
    }
}
