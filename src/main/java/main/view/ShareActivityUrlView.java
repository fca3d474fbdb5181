/*
 * Reports a share URL for an activity, or a failure message; both calls also carry the
 * CourseGroupActivityBean concerned.
 */
package main.view;

import homeCourse.model.CourseGroupActivityBean;

public interface ShareActivityUrlView {
    void getShareActivityUrlSuccess(CourseGroupActivityBean courseGroupActivityBean, String url);

    void getShareActivityUrlFailed(CourseGroupActivityBean courseGroupActivityBean, String message);
}
