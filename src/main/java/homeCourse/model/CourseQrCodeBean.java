/*
 * Holds the course id, task id and task type read from a course-content code. Only taskId and
 * taskType have setters; courseId can be set only through its public field, and nothing is
 * validated.
 */
package homeCourse.model;

/**
 * 课程内容二维码解析用Bean
 */
public class CourseQrCodeBean {
    public String courseId;  //课程id
    public String taskId;  //任务id
    /**
     * Parsed with Integer.valueOf by the scanner.
     */
    public String taskType;  //任务类型

    public String getCourseId() {
        return courseId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
