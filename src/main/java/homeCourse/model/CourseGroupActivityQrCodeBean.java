/*
 * Holds the values read from a classroom-activity code: activity, exercise and course ids, the
 * activity type and an anonymity flag. The fields are public and unchecked, so each String may be
 * null and isAnonymous defaults to false.
 */
package homeCourse.model;

/**
 * 课堂活动二维码解析用Bean
 */
public class CourseGroupActivityQrCodeBean {
    public String activityId;  //活动id
    public String exerciseId;  //练习id
    /**
     * Parsed with Integer.valueOf by the scanner.
     */
    public String activityType;  //活动类型
    public String courseId;  //课程id
    public boolean isAnonymous;  //是否匿名

    public String getActivityId() {
        return activityId;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getCourseId() {
        return courseId;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }
}
