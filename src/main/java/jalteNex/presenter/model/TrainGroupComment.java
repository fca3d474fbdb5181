/*
 * Collects what is uploaded for one group: the group id, a computed progress score, a comment,
 * video urls as plain strings, and one TrainStudentComment per student. Unlike TrainGroup and
 * StudInfo, it does not implement Serializable, though its student entries do. Each list is null
 * until a setter assigns one.
 */
package jalteNex.presenter.model;

import java.util.List;

/**
 * 所有组上传信息
 */

public class TrainGroupComment {
    /**
     * ptTaskGroupId : string //组id
     * ptScore : 2.3//进度表分数
     * ptComment : string//进度表评语
     * videoUrls : [//视频url]
     * taskStuInfoes : [//该组学生上传所有信息
     * {
     * stuId : string//学生id
     * ptTaskGroupId : string//组id
     * ptScore : 2.3//进度表分数
     * ptComment : string//进度表评语
     * ptReportScore : 2.3//报告分数
     * ptTotalScore : 2.3//总分
     * isSign : true//是否打卡签到
     * }
     */
    public String ptTaskGroupId;
    // 进度表计算后的分数
    public double ptScore;
    public String ptComment;
    /**
     * Holds urls only, unlike TrainGroup.videos, which holds TrainVideo objects.
     */
    public List<String> videoUrls;
    /**
     * Entries carry their own ptTaskGroupId; nothing here keeps them equal to this group's id.
     */
    public List<TrainStudentComment> taskStuInfoes;

    public String getPtTaskGroupId() {
        return ptTaskGroupId;
    }

    public void setPtTaskGroupId(String ptTaskGroupId) {
        this.ptTaskGroupId = ptTaskGroupId;
    }

    public double getPtScore() {
        return ptScore;
    }

    public void setPtScore(double ptScore) {
        this.ptScore = ptScore;
    }

    public String getPtComment() {
        return ptComment;
    }

    public void setPtComment(String ptComment) {
        this.ptComment = ptComment;
    }

    public List<String> getVideoUrls() {
        return videoUrls;
    }

    public void setVideoUrls(List<String> videoUrls) {
        this.videoUrls = videoUrls;
    }

    public List<TrainStudentComment> getTaskStuInfoes() {
        return taskStuInfoes;
    }

    public void setTaskStuInfoes(List<TrainStudentComment> taskStuInfoes) {
        this.taskStuInfoes = taskStuInfoes;
    }
}
