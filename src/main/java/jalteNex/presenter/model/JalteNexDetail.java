/*
 * Holds the detail of one training task as plain data: its schedule, place, resource list, groups,
 * grouped and ungrouped students, videos, preset comments, scores, rates and report state. Every
 * field is public and also has a getter and setter, so both routes read and write the same state.
 * Setters keep the list references they are given, and getters return those live lists, so a
 * caller that changes a returned list changes this object. The report state codes are shared with
 * student records, which the script bridge updates with one of them.
 */
package jalteNex.presenter.model;

import java.util.ArrayList;
import java.util.List;

public class JalteNexDetail {
    /**
     * Report state codes run from 0 to 5 and are used for ptReportState here and for the state on
     * a student record; nothing in this class checks that a stored value is one of them.
     */
    public static final int REPORT_STATE_UNDO = 0;
    public static final int REPORT_STATE_SAVE = 1;
    public static final int REPORT_STATE_COMMIT_SEE_SCORE = 2;
    public static final int REPORT_STATE_COMMIT_UN_COMMENT = 3;
    /**
     * Code 4 is the state the script bridge writes when script code calls back with a score. It is
     * distinct from the commit state 2.
     */
    public static final int REPORT_STATE_COMMIT_SEE_SCORE_2 = 4;
    public static final int REPORT_STATE_ONLY_REPORT_PIC = 5;
    /**
     * These are two separate head counts, one for the course and one for the task, and this class
     * never relates or checks them against each other.
     */
    public int courseStuNum;
    public int taskStuNum;
    /**
     * Students outside any group, kept in a list apart from groupStuInfoes; this class does not
     * keep the two lists consistent.
     */
    public ArrayList<StudInfo> noGroupStuInfoes;
    public ArrayList<StudInfo> groupStuInfoes;
    /**
     * The three scores are stored independently, and ptTotalScore is not computed from ptScore or
     * ptReportScore here.
     */
    public double ptScore;
    public String ptComment;
    public double ptReportScore;
    public double ptTotalScore;
    /**
     * Both rates are plain ints with no range enforced by this class.
     */
    public int ptProcessRate;
    public int ptReportRate;
    public boolean isSign;
    /**
     * Holds one of the REPORT_STATE_ codes. An object whose state was never set reads 0,
     * REPORT_STATE_UNDO, because int fields start at zero.
     */
    public int ptReportState;
    public String ptTaskGroupId;
    public String ptTaskGroupName;
    public String endDate;
    public String ptReportDetailUrl;
    public String ptReportWriteUrl;
    public List<TrainVideo> videos;
    public ArrayList<String> defaultComments;
    public int groupLimitCount;
    public String startTime;
    public String endTime;
    /**
     * ptWorkPlace and workPlace are separate fields with their own accessors, so setting one
     * leaves the other unchanged.
     */
    public String ptWorkPlace;
    public String ptTaskId;
    public String ptPackDirId;
    public String name;
    public int cubeStatus;
    public String courseId;
    public String classRoom;
    public String workPlace;
    public String ptPackDirIntro;
    public List<TrainItemDetail> ptDirResList;
    public List<TrainGroup> taskGroups;
    //判断老师是否已经评论
    public boolean isTeachComment;

    public String getPtTaskId() {
        return ptTaskId;
    }

    public void setPtTaskId(String ptTaskId) {
        this.ptTaskId = ptTaskId;
    }

    public String getPtPackDirId() {
        return ptPackDirId;
    }

    public void setPtPackDirId(String ptPackDirId) {
        this.ptPackDirId = ptPackDirId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCubeStatus() {
        return cubeStatus;
    }

    public void setCubeStatus(int cubeStatus) {
        this.cubeStatus = cubeStatus;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    /**
     * Stores the argument in workPlace, not in ptWorkPlace.
     */
    public void setWorkPlace(String planDept) {
        this.workPlace = planDept;
    }

    public String getPtPackDirIntro() {
        return ptPackDirIntro;
    }

    public void setPtPackDirIntro(String ptPackDirIntro) {
        this.ptPackDirIntro = ptPackDirIntro;
    }

    public List<TrainItemDetail> getPtDirResList() {
        return ptDirResList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getPtDirResList.
     */
    public void setPtDirResList(List<TrainItemDetail> ptDirResList) {
        this.ptDirResList = ptDirResList;
    }

    public int getCourseStuNum() {
        return courseStuNum;
    }

    public void setCourseStuNum(int courseStuNum) {
        this.courseStuNum = courseStuNum;
    }

    public int getTaskStuNum() {
        return taskStuNum;
    }

    public void setTaskStuNum(int taskStuNum) {
        this.taskStuNum = taskStuNum;
    }

    public List<TrainGroup> getTaskGroups() {
        return taskGroups;
    }

    /**
     * Stores the given list in taskGroups without copying it.
     */
    public void setTaskGroups(List<TrainGroup> trainGroups) {
        this.taskGroups = trainGroups;
    }

    public ArrayList<StudInfo> getNoGroupStuInfoes() {
        return noGroupStuInfoes;
    }

    public void setNoGroupStuInfoes(ArrayList<StudInfo> noGroupStuInfoes) {
        this.noGroupStuInfoes = noGroupStuInfoes;
    }

    public ArrayList<StudInfo> getGroupStuInfoes() {
        return groupStuInfoes;
    }

    public void setGroupStuInfoes(ArrayList<StudInfo> groupStuInfoes) {
        this.groupStuInfoes = groupStuInfoes;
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

    public int getPtProcessRate() {
        return ptProcessRate;
    }

    public void setPtProcessRate(int ptProcessRate) {
        this.ptProcessRate = ptProcessRate;
    }

    public int getPtReportRate() {
        return ptReportRate;
    }

    public void setPtReportRate(int ptReportRate) {
        this.ptReportRate = ptReportRate;
    }

    /**
     * The field and its getter share the name isSign; Java keeps fields and methods apart, so this
     * returns the field and setSign writes it.
     */
    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public int getPtReportState() {
        return ptReportState;
    }

    public void setPtReportState(int ptReportState) {
        this.ptReportState = ptReportState;
    }

    public String getPtTaskGroupName() {
        return ptTaskGroupName;
    }

    public void setPtTaskGroupName(String ptTaskGroupName) {
        this.ptTaskGroupName = ptTaskGroupName;
    }

    public String getPtTaskGroupId() {
        return ptTaskGroupId;
    }

    public void setPtTaskGroupId(String ptTaskGroupId) {
        this.ptTaskGroupId = ptTaskGroupId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPtReportWriteUrl() {
        return ptReportWriteUrl;
    }

    public void setPtReportWriteUrl(String ptReportWriteUrl) {
        this.ptReportWriteUrl = ptReportWriteUrl;
    }

    public String getPtReportDetailUrl() {
        return ptReportDetailUrl;
    }

    public void setPtReportDetailUrl(String ptReportDetailUrl) {
        this.ptReportDetailUrl = ptReportDetailUrl;
    }

    public List<TrainVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<TrainVideo> videos) {
        this.videos = videos;
    }

    public ArrayList<String> getDefaultComments() {
        return defaultComments;
    }

    public void setDefaultComments(ArrayList<String> defaultComments) {
        this.defaultComments = defaultComments;
    }

    public int getGroupLimitCount() {
        return groupLimitCount;
    }

    public void setGroupLimitCount(int groupLimitCount) {
        this.groupLimitCount = groupLimitCount;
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

    public String getPtWorkPlace() {
        return ptWorkPlace;
    }

    public void setPtWorkPlace(String ptWorkPlace) {
        this.ptWorkPlace = ptWorkPlace;
    }

    /**
     * Same pattern as isSign: this getter returns the isTeachComment field and setTeachComment
     * writes it.
     */
    public boolean isTeachComment() {
        return isTeachComment;
    }

    public void setTeachComment(boolean teachComment) {
        isTeachComment = teachComment;
    }
}
