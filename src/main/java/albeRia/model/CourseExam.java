/*
 * Holds one course exam task, as delivered in the list that CourseExamPresenter loads. It has
 * public fields plus matching accessors, so callers may write a field directly or through its
 * setter with the same effect. The taskStatus codes are fixed by the STATUS_ constants, which
 * getTaskStatusTag turns into display labels, and CourseExamPresenter overwrites taskStatus in
 * place after starting or ending an exam. Being Serializable, an instance can be put whole into a
 * Bundle or Intent extra.
 */
package albeRia.model;

import java.io.Serializable;

//课程考试
public class CourseExam implements Serializable {
    /**
     * The presenter sends id as the task id in start, end and delete requests, while taskId below
     * goes in the directory-id position, so keep the two apart.
     */
    public String id;
    public String coursePackageDirId;//当前所在课程目录id
    public String taskId;//taskId
    public String name;//任务名称
    public String createDate;//任务创建日期
    public String updateDate;//修改日期
    /**
     * The expected values are the STATUS_ constants 0, 1 and 2; any other value gives an empty
     * label from getTaskStatusTag.
     */
    public int taskStatus;//考试状态（未发布、进行中、已结束），0：未发布；1：进行中；2：结束
    /**
     * The expected values are the TYPE_ constants 1 to 4; the presenter sends this number as a
     * string, both as the request's task type and as its user type.
     */
    public int taskType;//考试类别（练习、分组考试、考试、课堂活动）
    public String originUrl;//封面
    public String detailUrl;//考试详情地址
    public String viewResultUrl;//查看成绩地址
    public boolean isValidate;//是否有权限访问考试
    public boolean isFinish;//是否已经作答
    public boolean isTraingAgent;//培训代理是否已关闭考试
    public String previewUrl;
    public boolean isCanReply;//是否可以答疑
    public boolean isCanViewScore;//是否可以查看成绩
    public int timeLimit;//剩余时间
    public float score;//作答分数
    public boolean isPreview;//是否允许预览
    public float totalScore;//总分
    public boolean isAllowRedo;//是否允许重做
    public int timeToViewAnswer;//多少天之后可以查看答案
    public String reportUrl;//点击查看答题报告跳转地址

    /**
     * Codes for taskStatus; after a successful call, startCourseExam sets STATUS_ONGOING on the
     * current exam and endCourseExam sets STATUS_END.
     */
    public static final int STATUS_UN_PUBLISH = 0;
    public static final int STATUS_ONGOING = 1;
    public static final int STATUS_END = 2;

    /**
     * Codes for taskType, running from 1 to 4; 0 has no constant.
     */
    public static final int TYPE_PRACTISE = 1;
    public static final int TYPE_GROUP_EXAM = 2;
    public static final int TYPE_CLASS_ACTIVE = 3;
    public static final int TYPE_EXAM = 4;

    /**
     * Maps taskStatus to its label: 0 gives "未发布", 1 gives "进行中" and 2 gives "已结束".
     */
    public String getTaskStatusTag(){
        // Stays empty when taskStatus matches none of the three constants; for example, 5 returns
        // "".
        String stateTag = "";
        if(taskStatus == STATUS_UN_PUBLISH){
            stateTag = "未发布";
        }else if(taskStatus == STATUS_ONGOING){
            stateTag = "进行中";
        }else if(taskStatus == STATUS_END){
            stateTag = "已结束";
        }
        return stateTag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoursePackageDirId() {
        return coursePackageDirId;
    }

    public void setCoursePackageDirId(String coursePackageDirId) {
        this.coursePackageDirId = coursePackageDirId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getViewResultUrl() {
        return viewResultUrl;
    }

    public void setViewResultUrl(String viewResultUrl) {
        this.viewResultUrl = viewResultUrl;
    }

    /**
     * Boolean accessors use isIsX/setIsX names, except isValidate()/setValidate() further down, so
     * any code that looks up properties by accessor name sees exactly these names.
     */
    public boolean isIsFinish() {
        return isFinish;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public boolean isIsTraingAgent() {
        return isTraingAgent;
    }

    public void setIsTraingAgent(boolean isTraingAgent) {
        this.isTraingAgent = isTraingAgent;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public boolean isIsCanReply() {
        return isCanReply;
    }

    public void setIsCanReply(boolean isCanReply) {
        this.isCanReply = isCanReply;
    }

    public boolean isIsCanViewScore() {
        return isCanViewScore;
    }

    public void setIsCanViewScore(boolean isCanViewScore) {
        this.isCanViewScore = isCanViewScore;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public boolean isIsPreview() {
        return isPreview;
    }

    public void setIsPreview(boolean isPreview) {
        this.isPreview = isPreview;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(float totalScore) {
        this.totalScore = totalScore;
    }

    public boolean isIsAllowRedo() {
        return isAllowRedo;
    }

    public void setIsAllowRedo(boolean isAllowRedo) {
        this.isAllowRedo = isAllowRedo;
    }

    public int getTimeToViewAnswer() {
        return timeToViewAnswer;
    }

    public void setTimeToViewAnswer(int timeToViewAnswer) {
        this.timeToViewAnswer = timeToViewAnswer;
    }

    /**
     * Reads the same isValidate field that is also public; there is no isIsValidate/setIsValidate
     * pair for it.
     */
    public boolean isValidate() {
        return isValidate;
    }

    public void setValidate(boolean validate) {
        isValidate = validate;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
