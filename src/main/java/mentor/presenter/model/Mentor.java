/*
 * Carries one Q&A question through plain getters and setters: its course, asker, title and text,
 * images, type, featured flag and counters. The images exist both as one comma-separated string
 * and as a list, and nothing in this class keeps the two in step. Some fields, including courseId,
 * courseImg, askUserId, imgUrls and viewCount, have only setters here.
 */
package mentor.presenter.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答疑问题；作为 Intent 的 Serializable 参数传递。
 */
public class Mentor implements Serializable {
    public int id;
    public int courseId;
    public String courseName;
    public String courseImg;
    public int askUserId;
    public String askUserName;
    public String askUserHeadImg;
    public int sex;
    public String questionTitle;
    public String questionContent;
    /**
     * 图片地址，多个以逗号分隔
     */
    public String imgUrls;
    /**
     * Declared as ArrayList rather than List because ArrayList is itself Serializable, so the list
     * travels with the question in an Intent extra.
     */
    public ArrayList<String> imgUrlList;
    public String creationTime;
    public int mentorType;
    /**
     * 是否为精华
     */
    public boolean isRecommend;
    /**
     * 浏览量
     */
    public int viewCount;
    /**
     * 回复量
     */
    public int commentCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public void setAskUserId(int askUserId) {
        this.askUserId = askUserId;
    }

    public String getAskUserName() {
        return askUserName;
    }

    public void setAskUserName(String askUserName) {
        this.askUserName = askUserName;
    }

    public String getAskUserHeadImg() {
        return askUserHeadImg;
    }

    public void setAskUserHeadImg(String askUserHeadImg) {
        this.askUserHeadImg = askUserHeadImg;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        this.questionTitle = questionTitle;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    /**
     * Stores only the raw comma-separated string; imgUrlList is not rebuilt from it.
     */
    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public ArrayList<String> getImgUrlList() {
        return imgUrlList;
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show up here.
     */
    public void setImgUrlList(ArrayList<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public int getMentorType() {
        return mentorType;
    }

    public void setMentorType(int mentorType) {
        this.mentorType = mentorType;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    /**
     * The only accessor for viewCount in this class; the count can be set but has no getter.
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
