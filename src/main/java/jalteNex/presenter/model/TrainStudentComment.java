/*
 * Holds what is uploaded for one student: group id, the teacher's progress score and comment,
 * identity fields, report and total scores, and a sign-in flag. It is the element type of
 * TrainGroupComment.taskStuInfoes and is Serializable.
 */
package jalteNex.presenter.model;

import java.io.Serializable;

public class TrainStudentComment implements Serializable {
    /**
     * stuId : string//学生id
     * ptTaskGroupId : string//组id
     * ptScore : 2.3//进度表分数
     * ptComment : string//进度表评语
     * ptReportScore : string//报告分数
     * ptTotalScore : string//总分
     * isSign : true//是否打卡
     */
    public String ptTaskGroupId;
    // 进度表 老师手写的分数
    public double ptScore;
    // 进度表 老师手写的评语
    public String ptComment;
    /**
     * stuId, stuImg, stuName and gender have the same names and types as in StudInfo.
     */
    public String stuId;
    public String stuImg;
    public String stuName;
    public int gender;
    /**
     * Report and total scores are float here but double in StudInfo, so copying from StudInfo
     * needs a narrowing cast; for example, 2.3 becomes the nearest float, 2.3f.
     */
    public float ptReportScore;
    public float ptTotalScore;
    public boolean isSign;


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

    public float getPtReportScore() {
        return ptReportScore;
    }

    public void setPtReportScore(float ptReportScore) {
        this.ptReportScore = ptReportScore;
    }

    public float getPtTotalScore() {
        return ptTotalScore;
    }

    public void setPtTotalScore(float ptTotalScore) {
        this.ptTotalScore = ptTotalScore;
    }

    /**
     * The getter is named isIsSign, not isSign as in StudInfo, so code that reads both classes
     * must call different names.
     */
    public boolean isIsSign() {
        return isSign;
    }

    public void setIsSign(boolean isSign) {
        this.isSign = isSign;
    }
}
