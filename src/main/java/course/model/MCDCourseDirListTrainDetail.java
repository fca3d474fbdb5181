/*
 * Holds the detail of one training task: the groups that submitted and the groups that did not,
 * plus links, a title, an id, a join count, a total score and a task status that getStatusStr
 * shows as text. GroupInfo is a non-static inner class, so each GroupInfo is tied to an enclosing
 * MCDCourseDirListTrainDetail. Apart from getStatusStr, every method only reads or assigns a
 * field.
 */
package course.model;

import java.util.ArrayList;

import okHttp.OkHttpError;

/***
 * 培训任务详情（已提交和未提交的小组）
 */
public class MCDCourseDirListTrainDetail {

    /**
     * Groups that have submitted; stored by reference and null until set.
     */
    public ArrayList<GroupInfo> submitGroups;

    /**
     * Groups that have not submitted; handled the same way as submitGroups.
     */
    public ArrayList<GroupInfo> unSubmitGroups;

    /***
     * 总分
     */
    public int totalScore;
    /***
     * 预览连接
     */
    public String previewUrl;
    /***
     * 报表或是成绩明细连接
     */
    public String reportUrl;
    /***
     * 详情连接
     */
    public String detailUrl;
    /***
     * 标题
     */
    public String title;

    /**
     * Training id; only its getter and setter use it.
     */
    public int trainId;
    /***
     * 参加人数
     */
    public int joinCount;
    /***
     * 任务状态（0未开始，1进行中，2已结束）
     */
    public int taskStatus;


    /***
     * 错误信息
     */
    public OkHttpError Error;



    public OkHttpError getError() {
        return Error;
    }

    public void setError(OkHttpError error) {
        Error = error;
    }
    /**
     * Maps taskStatus 0, 1 and 2 to their labels using three separate checks. Any other value
     * returns the empty string, so a new status code shows as blank until a branch is added for
     * it.
     */
    public String getStatusStr() {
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

    public int getTrainId() {
        return trainId;
    }

    public void setTrainId(int trainId) {
        this.trainId = trainId;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<GroupInfo> getSubmitGroups() {
        return submitGroups;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setSubmitGroups(ArrayList<GroupInfo> submitGroups) {
        this.submitGroups = submitGroups;
    }

    public ArrayList<GroupInfo> getUnSubmitGroups() {
        return unSubmitGroups;
    }

    public void setUnSubmitGroups(ArrayList<GroupInfo> unSubmitGroups) {
        this.unSubmitGroups = unSubmitGroups;
    }


    /**
     * Because this inner class is non-static, creating one needs an existing outer object, for
     * example detail.new GroupInfo(), and each instance keeps a hidden reference to that object.
     * It holds one group's id, name, score and reply link.
     */
    public class GroupInfo {

        /***
         * 小组id
         */
        public int groupId;


        /***
         * 回复连接
         */
        public String replyUrl;

        /***
         * 分数
         */
        public double score;
        /***
         * 小组名
         */
        public String groupName;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        /**
         * The score here is a double, while totalScore on the outer class is an int, so comparing
         * or adding them mixes the two types.
         */
        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getReplyUrl() {
            return replyUrl;
        }

        public void setReplyUrl(String replyUrl) {
            this.replyUrl = replyUrl;
        }
    }

}
