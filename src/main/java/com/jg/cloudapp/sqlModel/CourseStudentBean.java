/*
 * Student row for an activity or exercise detail, saved through LitePal so lists can be queried
 * locally. Most fields are read through getters. namePinYin and commitStatus have setters instead,
 * so callers fill in the pinyin form of the name and mark the submitted state themselves before
 * saving.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 活动/练习详情中的学生（已提交或未提交），缓存在本地以便排序和搜索。
 */
public class CourseStudentBean extends DataSupport {

    public int userId;
    public String name;//姓名
    public String namePinYin;//姓名拼音，用于搜索
    public String headimg;//头像
    public int gender;
    public String stuNumber;//学号
    /**
     * A float, so scores may be fractional.
     */
    public float score;//得分
    public String endDate;//提交时间
    public String replyUrl;//作答详情地址
    public int commitStatus;//1：已提交；0：未提交

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getGender() {
        return gender;
    }

    public String getStuNumber() {
        return stuNumber;
    }

    public float getScore() {
        return score;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getReplyUrl() {
        return replyUrl;
    }

    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }
}
