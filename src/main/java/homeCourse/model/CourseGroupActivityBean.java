/*
 * Carries one classroom activity as a serializable value object: identifiers, name, type and
 * status codes, group and submission counts, option flags, time and score values, and several
 * URLs. The only logic is getStatusStr, which maps the status code to a display label. Every other
 * member is a getter and setter pair over a public field, so code may skip the accessors and read
 * or write the fields directly. Because the class is Serializable, its serialized form follows
 * these instance fields, so adding, removing or retyping a field changes what can be read back.
 */
package homeCourse.model;

import java.io.Serializable;

/**
 * 课堂活动信息Bean
 *
 */
public class CourseGroupActivityBean implements Serializable {

    // 活动状态：未开始/已开始/已结束
    public static final int STATUS_ALL = -1; // 全部
    /**
     * getStatusStr gives labels only for the codes 0, 1 and 2. STATUS_ALL (-1), declared above,
     * and any other value map to an empty string, so a bean holding -1 shows no label.
     */
    public static final int STATUS_UN_START = 0; // 未开始
    public static final int STATUS_STARTED = 1; // 已开始
    public static final int STATUS_END = 2; // 已结束

    // 活动类型
    public static final int TYPE_SIGN = 1; // 签到型
    /**
     * These are the values for the type field; nothing in this class checks that type holds one of
     * them.
     */
    public static final int TYPE_PRACTICE = 2; // 练习型
    public static final int TYPE_GROUP_TEST = 3;  //小组成果型
    public static final int TYPE_VOTE = 4; // 投票型
    public static final int TYPE_CLASS_ACTIVITY = 5; // 课堂活动
    public static final int TYPE_HOMEWORK = 6; // 在线作业
    public static final int TYPE_TRAIN_TASK = 7; // 训练任务

    /**
     * This id is kept apart from activityId; the two are independent fields and no code here keeps
     * them equal.
     */
    public String activityForeignId;  //课堂活动Id
    public String name; //活动名称
    public int type; // 活动类型
    public int status; // 状态：0未开始；1已开始；2已结束
    /**
     * The counts are plain ints that default to 0; this class does not check that submitNumber and
     * unSubmitNumber add up to any total.
     */
    public int cubeGroups_TotalNumber; //小组数量
    public int submitNumber; //已提交个数(达标)
    public int unSubmitNumber; //未提交个数(未达标)
    public String createTime;
    public String updateTime;
    public boolean isDeleted;
    public String courseId;
    public String activityId; //课堂活动id
    public String detailUrl;  //查看内容详情
    public boolean isFinish;
    public boolean isAllowRedo; //是否允许重做
    public boolean isPreview;  //是否允许预览
    public boolean isValidate; //是否有效
    /**
     * Both time values are stored as given; no unit or range is enforced here.
     */
    public int timeLimit;   //答题时长限制
    public int timeToViewAnswer;  //什么时候可以查看正确答案
    public int score;  //分数
    public String previewUrl;
    public String reportUrl; //浏览分数/分数统计
    public String viewResultUrl; //查看结果
    /**
     * Unlike score, the total is held as a String, so it cannot be compared with score as a number
     * without parsing.
     */
    public String totalScore; // 总分
    public String activityUpdateTime; //课堂活动更新时间
    public String endDate;
    public String qrUrl;  //二维码地址

    /**
     * Checks status against the three state constants in turn, starting from an empty string, and
     * returns the matching label. For example, status 1 gives 已开始 and status 2 gives 已结束, while
     * status -1 or 5 misses every branch and returns the empty string, never null.
     */
    public String getStatusStr() {
        String str = "";
        if(status == STATUS_UN_START) {
            str = "未开始";
        } else if(status == STATUS_STARTED) {
            str = "已开始";
        } else if(status == STATUS_END) {
            str = "已结束";
        }
        return str;
    }

    public String getActivityForeignId() {
        return activityForeignId;
    }

    public void setActivityForeignId(String activityForeignId) {
        this.activityForeignId = activityForeignId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCubeGroups_TotalNumber() {
        return cubeGroups_TotalNumber;
    }

    public void setCubeGroups_TotalNumber(int cubeGroups_TotalNumber) {
        this.cubeGroups_TotalNumber = cubeGroups_TotalNumber;
    }

    public int getSubmitNumber() {
        return submitNumber;
    }

    public void setSubmitNumber(int submitNumber) {
        this.submitNumber = submitNumber;
    }

    public int getUnSubmitNumber() {
        return unSubmitNumber;
    }

    public void setUnSubmitNumber(int unSubmitNumber) {
        this.unSubmitNumber = unSubmitNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The field and the getter share the name isDeleted, while the setter uses the shorter name
     * deleted; the other is-prefixed flags follow the same pattern.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public boolean isAllowRedo() {
        return isAllowRedo;
    }

    public void setAllowRedo(boolean allowRedo) {
        isAllowRedo = allowRedo;
    }

    public int getTimeToViewAnswer() {
        return timeToViewAnswer;
    }

    public void setTimeToViewAnswer(int timeToViewAnswer) {
        this.timeToViewAnswer = timeToViewAnswer;
    }

    public String getActivityUpdateTime() {
        return activityUpdateTime;
    }

    public void setActivityUpdateTime(String activityUpdateTime) {
        this.activityUpdateTime = activityUpdateTime;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getViewResultUrl() {
        return viewResultUrl;
    }

    public void setViewResultUrl(String viewResultUrl) {
        this.viewResultUrl = viewResultUrl;
    }

    /**
     * This field is declared among the accessors rather than with the other fields, but it is
     * still an ordinary instance field and part of the serialized state.
     */
    public String startTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isValidate() {
        return isValidate;
    }

    public void setValidate(boolean validate) {
        isValidate = validate;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }
}
