/*
 * Activity detail response read through getters. Students are split into submitted and unsubmitted
 * lists of CourseStudentBean, and task images come as TaskImgsBean items holding only a url.
 * activityStatus is the only field with a setter, so it is the one value callers change locally.
 */
package homeCourse.model;

import com.jg.cloudapp.sqlModel.CourseStudentBean;

import java.util.List;

/**
 * 课堂活动（作业）详情Bean
 */
public class CourseActivityDetailBean {
    public String title;  //活动名称
    public String taskName;  //作业名称
    public String content;  //作业内容
    public String previewUrl;  //预览地址
    /**
     * 0 not started, 1 started, 2 ended.
     */
    public int activityStatus;  //活动状态
    /**
     * Held apart from the two student lists, so it need not equal their combined size.
     */
    public int joinCount;  //参与人数
    public List<CourseStudentBean> subStudentList;  //已提交的学生
    public List<CourseStudentBean> unSubStudentList;  //未提交的学生
    public List<TaskImgsBean> taskImgs;  //作业图片

    public String getTitle() {
        return title;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getContent() {
        return content;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public List<CourseStudentBean> getSubStudentList() {
        return subStudentList;
    }

    public List<CourseStudentBean> getUnSubStudentList() {
        return unSubStudentList;
    }

    public List<TaskImgsBean> getTaskImgs() {
        return taskImgs;
    }

    /**
     * Static nested, so items can be created without an outer instance.
     */
    public static class TaskImgsBean {
        public String url;  //图片地址

        public String getUrl() {
            return url;
        }
    }
}
