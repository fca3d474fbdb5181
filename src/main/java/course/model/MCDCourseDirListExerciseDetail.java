/*
 * Holds the detail of one exercise or exam: link fields, lists of submitted and unsubmitted
 * students, a join count, a total score and a numeric task status. getTaskStatusStr turns that
 * status into a display label. Apart from that method, every accessor only reads or assigns one
 * field, and lists are stored by reference exactly as given.
 */
package course.model;

import com.jg.cloudapp.sqlModel.CourseStudentBean;

import java.util.ArrayList;
import java.util.List;

import okHttp.OkHttpError;

/***
 * 练习或考试的详情
 * （学生提交的数据)
 */
public class MCDCourseDirListExerciseDetail {
    /**
     * 预览url
     */
    public String previewUrl;
    /***
     * 报表或是成绩明细连接
     */
    public String reportUrl;
    /***
     * 数据详情连接
     */
    public String detailUrl;
    /**
     * 标题
     */
    public String title;
    /**
     * 已提交的学生
     */
    public List<CourseStudentBean> subStudentList;
    /**
     * 未提交的学生
     */
    public List<CourseStudentBean> unSubStudentList;
    /***
     * 参加人数
     */
    public int joinCount;
    /***
     * 任务状态（0未开始，1进行中，2已结束）
     */
    public int taskStatus;
    /***
     * 总分
     */
    public float totalScore;



    /***
     *查看结果url
     */
    public String viewResultUrl;
    /**
     * Attached OkHttpError; it is null unless set, and only its accessors or direct field access
     * touch it.
     */
    public OkHttpError Error;

    public OkHttpError getError() {
        return Error;
    }

    public void setError(OkHttpError error) {
        Error = error;
    }

    /**
     * Compares taskStatus with 0, 1 and 2 in turn and returns the matching label. Any other value,
     * such as 3 or -1, returns the empty string. The three checks are separate ifs, but the values
     * differ, so at most one of them matches.
     */
    public String getTaskStatusStr() {
        String status = "";
        if (taskStatus == 0 ){
            status = "未开始";
        }
        if (taskStatus == 1 ){
            status = "进行中";
        }
        if (taskStatus == 2 ){
            status = "已结束";
        }
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }


    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it shows in this object;
     * it is null if never set.
     */
    public List<CourseStudentBean> getSubStudentList() {
        return subStudentList;
    }

    public void setSubStudentList(List<CourseStudentBean> subStudentList) {
        this.subStudentList = subStudentList;
    }

    public List<CourseStudentBean> getUnSubStudentList() {
        return unSubStudentList;
    }

    /**
     * Accepts only an ArrayList even though the field is declared as List, so a caller holding
     * another List type must convert it first.
     */
    public void setUnSubStudentList(ArrayList<CourseStudentBean> unSubStudentList) {
        this.unSubStudentList = unSubStudentList;
    }

    public String getViewResultUrl() {
        return viewResultUrl;
    }

    public void setViewResultUrl(String viewResultUrl) {
        this.viewResultUrl = viewResultUrl;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }
}
