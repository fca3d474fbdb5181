/*
 * Shared in-memory holder for cached values: the course group, the current course, its chapters
 * and students, and temporary school, enterprise and major values. getInstance creates the object
 * on first use and setInstance can replace it, so every caller works with whichever object is
 * current. All fields are plain public references, and no setter copies its argument.
 */
package cacheData;

import cacheData.model.CoursePackageDir;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

import homeCourse.model.StudentBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import main.model.MainCourseList;

public class CacheInstance implements Serializable {


    /**
     * Public, so code can also replace it directly; getInstance creates a new object only while
     * this is null.
     */
    public static CacheInstance instance;

    /**
     * 课程组信息
     */
    public MainCourseList courseGroupCache;

    /**
     * 企业ID
     */
    public String enterPriseId;

    /**
     * 课程信息
     */
    public CourseInfoCache courseInfoCache;
    /**
     * 课程章节信息
     */
    public List<CoursePackageDir> courseChapterCache;// coursePackageDirList

    public String schoolId;//学校PID
    public String majorId;//专业PID
    public String newMajorName;//新建专业名称

    public ArrayList<StudentBean> courseStudentCache;// 课程学生信息


    public CacheInstance() {

    }

    public static CacheInstance getInstance() {
        if (instance == null) {
            instance = new CacheInstance();
        }
        return instance;
    }


    /**
     * Separate from the database-backed course group that CacheHelper saves and reads.
     */
    public void setCourseGroupCache(MainCourseList courseGroupCache) {
        this.courseGroupCache = courseGroupCache;
    }

    public MainCourseList getCourseGroupCache() {
        return this.courseGroupCache;
    }

    public void clearCourseGroupCache() {
        this.courseGroupCache = null;
    }


    //课程信息
    public void setCourseInfoCache(CourseInfoCache courseInfoCache) {
        this.courseInfoCache = courseInfoCache;
    }

    public CourseInfoCache getCourseInfoCache() {
        return this.courseInfoCache;
    }

    /**
     * CacheHelper's field getters turn the resulting null into empty strings.
     */
    public void clearCourseInfoCache() {
        this.courseInfoCache = null;
    }

    public void setCourseChapterCache(List<CoursePackageDir> courseChapterCache) {
        this.courseChapterCache = courseChapterCache;
    }

    public List<CoursePackageDir> getCourseChapterCache() {
        return this.courseChapterCache;
    }

    public void clearCourseChapterCache() {
        this.courseChapterCache = null;
    }


    //=========================临时的学校PID 企业PID 专业PID=================================

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String tempSchoolPid) {
        this.schoolId = tempSchoolPid;
    }

    /**
     * Every later getInstance call returns the object passed here. Passing null makes the next
     * getInstance create a fresh, empty instance.
     */
    public static void setInstance(CacheInstance instance) {
        CacheInstance.instance = instance;
    }

    public String getEnterPriseId() {
        return enterPriseId;
    }

    public void setEnterPriseId(String enterPriseId) {
        this.enterPriseId = enterPriseId;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getNewMajorName() {
        return newMajorName;
    }

    public void setNewMajorName(String newMajorName) {
        this.newMajorName = newMajorName;
    }
    //=========================临时的学校PID 企业PID 专业PID===end==============================



    //=========================课程学生信息===开始==============================
    /**
     * 保存课程的学生信息
     */
    public void setCourseStudentCache(ArrayList<StudentBean> courseStudentCache) {
        // Keeps the caller's list itself, so later changes to that list are visible through the
        // getter.
        this.courseStudentCache = courseStudentCache;
    }

    /**
     * 获得课程的学生信息
     */
    public ArrayList<StudentBean> getCourseStudentCache() {
        return courseStudentCache;
    }


    /**
     * 清空课程的学生信息
     */
    public void clearCourseStudentCache() {
        this.courseStudentCache = null;
    }

    //=========================课程学生信息===end==============================

}
