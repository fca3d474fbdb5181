/*
 * Holds the detail of one teacher notification that points at a course activity. It carries the
 * teacher's avatar, the text, a link and the creation times, along with the activity's ids, name,
 * type and status. It also holds exam fields such as time limit, score, preview, redo and answer
 * viewing. Because the class is Serializable, the whole record can be written out with Java
 * serialization in one piece.
 */
package main.model;

import java.io.Serializable;

public class StudentNotificationDetailBean implements Serializable{
    public String teacherHeadImg;
    /**
     * contnet is spelled this way in the field and in getContnet and setContnet, so renaming any
     * one of them changes the name the property is read and written under.
     */
    public String contnet;
    /**
     * activityForeignId is a String and is kept apart from the int activityId; the two are never
     * linked in this class.
     */
    public String activityForeignId;
    public String url;
    public String createTimeView;
    /**
     * createTime and createTimeView are separate strings with no conversion between them here.
     */
    public String createTime;//创建时间
    public int activityStatus;//活动状态
    public int activityType;//活动类型
    /**
     * courseId is a String while activityId is an int, so the two ids are handled in different
     * types.
     */
    public String courseId;//课程id
    public String activityName;//活动名称
    public int activityId;//活动id
    /**
     * gender is an int here but a String in StudentNotificationBean and SystemNotificationBean.
     */
    public int gender;//性别

    public int timeLimit;//考试时限
    /**
     * Accessors isFinish and setFinish expose the property as finish, while the field keeps the is
     * prefix; isPreview and isAllowRedo follow the same pattern.
     */
    public boolean isFinish;//是否已完成
    public String previewUrl;//预览地址
    /**
     * score is an int but totalScore is a String, so comparing or summing them needs a parse
     * first, for example "100" to 100.
     */
    public int score;//成绩
    /**
     * isPreview and previewUrl are set independently; nothing here ties the presence of a URL to
     * the flag.
     */
    public boolean isPreview;//是否可预览
    public boolean isAllowRedo;//是否允许重考
    public int timeToViewAnswer;//答案可查看
    public String totalScore;//分数
    public String startTime;//开始时间
    /**
     * previewUrl, isAllowRedo and viewResultUrl share their names and types with ExamQrCodeResult.
     */
    public String viewResultUrl;


    public String getTeacherHeadImg() {
        return teacherHeadImg;
    }

    public void setTeacherHeadImg(String teacherHeadImg) {
        this.teacherHeadImg = teacherHeadImg;
    }

    public String getContnet() {
        return contnet;
    }

    public void setContnet(String contnet) {
        this.contnet = contnet;
    }

    public String getActivityForeignId() {
        return activityForeignId;
    }

    public void setActivityForeignId(String activityForeignId) {
        this.activityForeignId = activityForeignId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTimeView() {
        return createTimeView;
    }

    public void setCreateTimeView(String createTimeView) {
        this.createTimeView = createTimeView;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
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

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getViewResultUrl() {
        return viewResultUrl;
    }

    public void setViewResultUrl(String viewResultUrl) {
        this.viewResultUrl = viewResultUrl;
    }
}
