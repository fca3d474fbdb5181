/*
 * Holds the activity, course and task ids of a classroom homework code; the fields are public,
 * unchecked and may be null.
 */
package homeCourse.model;

/**
 * 课堂作业二维码解析用Bean
 */
public class CourseGroupHomeWorkQrCodeBean {
    public String activityId;  //活动id
    public String courseId;  //课程id
    public String taskId;  //作业id

    public String getActivityId() {
        return activityId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTaskId() {
        return taskId;
    }
}
