/*
 * Models one course task: its type, status, scores, links, flags and an attached OkHttpError.
 * Static helpers turn type and status codes into display text. Type codes are the TASK_TYPE_
 * constants 1 to 4, and status codes run from TASK_STATUS_0 to TASK_STATUS_2; each label helper
 * compares against these values and returns an empty string when none match.
 * getDemoMCDCourseTaskList builds twenty sample tasks using the same setters callers use, and
 * toString writes field values on one line.
 */
package course.model;

import java.util.ArrayList;

import okHttp.OkHttpError;

public class MCDCourseTask {
    /**
     * Codes stored in taskType; getTaskTypeStr and getTaskSimpleStr translate exactly these four
     * values and no others.
     */
    public final static int TASK_TYPE_PRATICE = 1; // 练习
    public final static int TASK_TYPE_GROUP_TEST = 2; // 小组测评
    public final static int TASK_TYPE_CLASS_INTERACTIVE = 3; // 课堂互动
    public final static int TASK_TYPE_EXAM = 4; // 考试


    /**
     * Attached OkHttpError; null unless set.
     */
    public OkHttpError Error;

    /**
     *可查看分数
     */
    public boolean isCanViewScore;

    public OkHttpError getError() {
        return Error;
    }

    public void setError(OkHttpError error) {
        Error = error;
    }

    /**
     * Total possible score as an int, while score below holds the points obtained.
     */
    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int totalScore;
    /**
     *获取到的分数
     */
    public int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     *是否可预览
     */
    public boolean isPreview;


    /**
     *通过类型ID 获取string 类型
     */
    public static String  getTaskTypeStr(int type){

        // Checks the exam code first, then group test, practice and class interaction; the codes
        // are all different, so this order does not change the result. An unknown code such as 0
        // or 5 returns the empty string, and callers then show a blank label.
        if (type == TASK_TYPE_EXAM ){
            return "测试";
        }
        else if (type == TASK_TYPE_GROUP_TEST ){
            return "小组测评";
        }
        else if (type == TASK_TYPE_PRATICE ){
            return "练习";
        }
        else if (type == TASK_TYPE_CLASS_INTERACTIVE){
            return "课堂互动";
        }
        return "";
    }

    /**
     *通过类型ID 获取类型简写
     */
    public static String  getTaskSimpleStr(int type){

        // Uses the same branch order as getTaskTypeStr but returns a one-character abbreviation.
        // For example, type 4 gives the exam abbreviation and type 7 gives the empty string.
        if (type == TASK_TYPE_EXAM ){
            return "测";
        }
        else if (type == TASK_TYPE_GROUP_TEST ){
            return "评";
        }
        else if (type == TASK_TYPE_PRATICE ){
            return "练";
        }
        else if (type == TASK_TYPE_CLASS_INTERACTIVE){
            return "互";
        }
        return "";
    }

    /**
     * Codes stored in taskStatus; both getStatusStr versions label exactly 0, 1 and 2.
     */
    public final static int TASK_STATUS_0 = 0;//未发布
    public final static int TASK_STATUS_1 = 1;//进行中
    public final static int TASK_STATUS_2 = 2;//已经结束

    /**
     * Builds twenty sample tasks in four blocks of five, using index i from 1 to 20. Indices 1–5
     * are exams with status 0, 6–10 are practice with status 1, 11–15 are group tests with status
     * 2, and 16–20 are class interaction with status 0. For example, i = 12 gives a group-test
     * task whose name ends in 12, with status 2. Only name, status, update date and type are set;
     * every other field keeps its default.
     */
    public static ArrayList<MCDCourseTask> getDemoMCDCourseTaskList(){
        ArrayList<MCDCourseTask> array = new ArrayList<>();
        for (int i = 1 ; i <= 20; i++){
            MCDCourseTask info = new MCDCourseTask();
            if (i >=1 && i <= 5){
                info.setName(String.format("测试测试测试测试测试测试测试测试测试测试测试测试测试%s", i));
                info.setTaskStatus(TASK_STATUS_0);
                info.setUpdateDate("2017-5-2");
                info.setTaskType(TASK_TYPE_EXAM);

            }
            else if (i > 5 && i <= 10){
                info.setName(String.format("练习%s", i));
                info.setTaskStatus(TASK_STATUS_1);
                info.setUpdateDate("2017-5-2");
                info.setTaskType(TASK_TYPE_PRATICE);
            }
            else if (i > 10 && i <= 15){
                info.setName(String.format("小组测评%s", i));
                info.setTaskStatus(TASK_STATUS_2);
                info.setUpdateDate("2017-5-2");
                info.setTaskType(TASK_TYPE_GROUP_TEST);
            }
            else if (i > 15 && i <= 20){
                info.setName(String.format("课堂互动%s", i));
                info.setTaskStatus(TASK_STATUS_0);
                info.setUpdateDate("2017-5-2");
                info.setTaskType(TASK_TYPE_CLASS_INTERACTIVE);
            }
            // Runs after the branch chain, and the four ranges cover 1 to 20 with no gaps, so
            // every index adds one entry.
            array.add(info);
        }
        return array;
    }


    /**
     * Labels this task's own taskStatus and matches the static overload below, which takes the
     * code as an argument. Changing a label in one means changing it in the other too.
     */
    public String getStatusStr() {
        String status = "";
        if (taskStatus == 0 ){
            status = "未发布";
        }
        if (taskStatus == 1 ){
            status = "进行中";
        }
        if (taskStatus == 2 ){
            status = "已结束";
        }
        return status;
    }
    /**
     * Static version for callers that only have a status code; any value outside 0 to 2 returns
     * the empty string.
     */
    public static String getStatusStr(int taskStatus) {
        String status = "";
        if (taskStatus == 0 ){
            status = "未发布";
        }
        if (taskStatus == 1 ){
            status = "进行中";
        }
        if (taskStatus == 2 ){
            status = "已结束";
        }
        return status;
    }
    /**
     *课程主题id
     */
    public int id;


    /**
     *课程培训主题id
     */
    public int coursePackageDirId;
    /**
     * 任务id
     */
    public int taskId;
    /**
     *培训主题名
     */
    public String name;
    /**
     *创建时间
     */
    public String createDate;


    /**
     *更新时间
     */
    public String updateDate;
    /**
     *是否可回复
     */
    public boolean isCanReply;
    /**
     *任务状态（0未发布，1进行中，2已结束）
     */
    public int taskStatus;
    /**
     *任务类型（1练习，2小组测评，3课堂互动，4考试）
     */
    public int taskType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCoursePackageDirId() {
        return coursePackageDirId;
    }

    public void setCoursePackageDirId(int coursePackageDirId) {
        this.coursePackageDirId = coursePackageDirId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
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

    public boolean isCanReply() {
        return isCanReply;
    }

    /**
     * setCanReply, setCanViewScore, setFinish, setTraingAgent, setAllowRedo and setPreview leave
     * out the is prefix in their names but write the fields that do have it.
     */
    public void setCanReply(boolean canReply) {
        isCanReply = canReply;
    }

    public boolean isCanViewScore() {
        return isCanViewScore;
    }

    public void setCanViewScore(boolean canViewScore) {
        isCanViewScore = canViewScore;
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


    /**
     *任务编辑连接
     */
    public String originUrl;


    /**
     *详情连接
     */
    public String detailUrl;

    /**
     *查看结果url
     */
    public String viewResultUrl;

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getViewResultUrl() {
        return viewResultUrl;
    }

    /**
     * Writes viewResultUrl; the parameter name is different from the field name, but no other
     * field is touched.
     */
    public void setViewResultUrl(String reportUrl) {
        this.viewResultUrl  = reportUrl ;
    }

    /**
     *是否完成
     */
    public boolean isFinish;

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * A flag with only a getter and setter; no other code in this class reads it.
     */
    public boolean isTraingAgent;

    public boolean isTraingAgent() {
        return isTraingAgent;
    }

    public void setTraingAgent(boolean traingAgent) {
        isTraingAgent = traingAgent;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
    /**
     *是否可以重做(任务是单次还是多次)
     */
    public boolean isAllowRedo;
    /**
     *预览url
     */
    public String previewUrl;


    public boolean isAllowRedo() {
        return isAllowRedo;
    }

    public void setAllowRedo(boolean allowRedo) {
        isAllowRedo = allowRedo;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
    /**
     *时间限制
     */
    public long timeLimit;

    /**
     * Time limit stored as a long; this class does not define its unit or check its range.
     */
    public long getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    /**
     * Joins field values into one line. String fields are wrapped in single quotes, and null
     * references print as null.
     */
    @Override
    public String toString() {
        return "MCDCourseTask{" +
                "Error=" + Error +
                ", id=" + id +
                ", coursePackageDirId=" + coursePackageDirId +
                ", taskId=" + taskId +
                ", name='" + name + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", isCanReply=" + isCanReply +
                ", isCanViewScore=" + isCanViewScore +
                ", taskStatus=" + taskStatus +
                ", taskType=" + taskType +
                ", originUrl='" + originUrl + '\'' +
                ", detailUrl='" + detailUrl + '\'' +
                ", viewResultUrl='" + viewResultUrl + '\'' +
                ", isFinish=" + isFinish +
                ", isTraingAgent=" + isTraingAgent +
                ", previewUrl='" + previewUrl + '\'' +
                ", timeLimit=" + timeLimit +
                ", score=" + score +
                ", isPreview=" + isPreview +
                ", totalScore=" + totalScore +
                '}';
    }
}
