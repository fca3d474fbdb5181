/*
 * Holds one student's record within a training task: identity and avatar, gender, progress score
 * and comment, report score, state and link, total score, sign-in flag, group id, videos, time
 * range, room and post. It implements Serializable, so a record can be written by Java
 * serialization; that also requires every TrainVideo in videos to be serializable. Fields are
 * public and are also exposed through getters and setters, with no checks on any value.
 */
package jalteNex.presenter.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StudInfo implements Serializable {


    /**
     * "stuId": "0", //学生ID
     * "stuImg", //学生头像
     * "stuName", //学生名称
     * "gender": 1, //性别 1 男 2 女
     * "ptComment": "111", //评语
     * "ptScore": 1, //进度分数
     * "ptTaskGroupId" : "-1000", //老师没有组的时候，固定球主站建议-1000
     * "ptReportScore": 1, //报告分数
     * "ptTotalScore": 2, //总分
     * "isSign": 1//是否签到 0 没有签到 1 已签到
     * "ptReportDetailUrl", //报告链接
     * "videos":[{"ptVideoFileHash":"","ptVideoName":"","ptVideoFileUrl":""}]//视频
     * "ptReportState", //报告状态，1 待评阅， 2 草稿, 3 未提交报告, 4 评阅完成
     * "startTime" , //跟随班级培训时间
     * "endTime", //跟随班级培训时间
     * "classRoom",//跟随班级培训场地
     * "ptWorkPlace", //岗位
     */

    public String stuId;
    public String stuImg;
    public String stuName;
    /**
     * No range check: a value such as 0, the int default, is stored and returned unchanged.
     */
    public int gender;
    public String ptComment;
    /**
     * ptScore, ptReportScore and ptTotalScore are independent doubles in this class; setting one
     * never updates the others.
     */
    public double ptScore;

    /**
     * Declared before its field; a student with no group carries the same "-1000" that
     * TrainGroup.NO_GROUP_ID holds.
     */
    public String getPtTaskGroupId() {
        return ptTaskGroupId;
    }

    public void setPtTaskGroupId(String ptTaskGroupId) {
        this.ptTaskGroupId = ptTaskGroupId;
    }

    public  String ptTaskGroupId;
    public double ptReportScore;
    public double ptTotalScore;
    public boolean isSign;
    public String ptReportDetailUrl;
    /**
     * ArrayList of TrainVideo entries; it is null until set, since no constructor or initializer
     * fills it.
     */
    public ArrayList<TrainVideo> videos;
    //报告状态
    public int ptReportState;
    /**
     * Not in the key list above; it defaults to false and is read through isTeachComment and
     * written through setTeachComment.
     */
    public boolean isTeachComment;

    //开始时间结束时间 (区间 2018-01-01 09:00 ~ 2018-01-03 22:00)
    public String startTime;
    /**
     * Kept as a plain string like startTime, so no date parsing or range check happens here.
     */
    public String endTime;

    //培训教室
    public String classRoom;

    //岗位
    public String ptWorkPlace;


    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getStuImg() {
        return stuImg;
    }

    public void setStuImg(String stuImg) {
        this.stuImg = stuImg;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPtComment() {
        return ptComment;
    }

    public void setPtComment(String ptComment) {
        this.ptComment = ptComment;
    }

    public double getPtScore() {
        return ptScore;
    }

    public void setPtScore(double ptScore) {
        this.ptScore = ptScore;
    }

    public double getPtReportScore() {
        return ptReportScore;
    }

    public void setPtReportScore(double ptReportScore) {
        this.ptReportScore = ptReportScore;
    }

    public double getPtTotalScore() {
        return ptTotalScore;
    }

    public void setPtTotalScore(double ptTotalScore) {
        this.ptTotalScore = ptTotalScore;
    }

    /**
     * Bean-style getter for the isSign field; its setter is named setIsSign, not setSign.
     */
    public boolean isSign() {
        return isSign;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }

    public String getPtReportDetailUrl() {
        return ptReportDetailUrl;
    }

    public void setPtReportDetailUrl(String ptReportDetailUrl) {
        this.ptReportDetailUrl = ptReportDetailUrl;
    }

    public ArrayList<TrainVideo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<TrainVideo> videos) {
        this.videos = videos;
    }

    /**
     * Returns the raw int code; a value outside the listed states, or 0 before any set, is passed
     * through unchanged.
     */
    public int getPtReportState() {
        return ptReportState;
    }

    public void setPtReportState(int ptReportState) {
        this.ptReportState = ptReportState;
    }

    public boolean isTeachComment() {
        return isTeachComment;
    }

    public void setTeachComment(boolean teachComment) {
        isTeachComment = teachComment;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public String getPtWorkPlace() {
        return ptWorkPlace;
    }

    public void setPtWorkPlace(String ptWorkPlace) {
        this.ptWorkPlace = ptWorkPlace;
    }
}
