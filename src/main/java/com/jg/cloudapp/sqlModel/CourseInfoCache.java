/*
 * Course group record that is both a LitePal row and Serializable, so the same object can be saved
 * locally and put into an Intent. Id, code, teacher id and teacher name have getters only. Name,
 * image, status, join flag and student count have setters, so these are the fields callers update
 * after loading.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 课群信息：课群列表缓存在本地表中，当前课群另存于 CacheInstance；可通过 Intent 传递。
 */
public class CourseInfoCache extends DataSupport implements Serializable {

    public String courseId;//课群id
    public String courseName;//课群名称
    public String courseCode;//课群编码
    public String courseImg;//课群封面
    /**
     * Only 0 and 1 are documented values; compare against them exactly.
     */
    public int courseStatus;//0：进行中；1：已结课
    public int teacherId;
    public String courseTeacher;//教师姓名
    public int isJoin;//1：允许加入
    /**
     * Held as a String, so any arithmetic on the count needs parsing first.
     */
    public String joinStudentCount;//学生人数

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getCourseTeacher() {
        return courseTeacher;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public String getJoinStudentCount() {
        return joinStudentCount;
    }

    public void setJoinStudentCount(String joinStudentCount) {
        this.joinStudentCount = joinStudentCount;
    }
}
