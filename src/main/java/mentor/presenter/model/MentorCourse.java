/*
 * Holds a Q&A course's id, name, image and unviewed-question count, plus a cached course-info
 * object attached afterwards through setCourseInfo.
 */
package mentor.presenter.model;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

import java.io.Serializable;

/**
 * 答疑课程；作为 Intent 的 Serializable 参数传递。courseInfo 由本地缓存的课程信息补上。
 */
public class MentorCourse implements Serializable {
    public int courseId;
    public String courseName;
    public String courseImg;
    /**
     * 未查看的答疑数
     */
    public int commentCount;
    /**
     * Null until setCourseInfo is called; because it is part of this Serializable object,
     * CourseInfoCache must also be serializable when a course is put into an Intent.
     */
    public CourseInfoCache courseInfo;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public CourseInfoCache getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfoCache courseInfo) {
        this.courseInfo = courseInfo;
    }
}
