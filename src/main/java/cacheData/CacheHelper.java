/*
 * Static entry points for the app's cached data, which is split over two stores. The course-group
 * list is persisted in the LitePal database. The current course, its chapter list and temporary
 * school, enterprise and major values are held by the shared CacheInstance object. Getters for
 * single course fields read that object's CourseInfoCache and turn a missing cache or an empty
 * field into EMPTY, so they never return null. cacheCourseInfo either reports on the course
 * already held in memory or passes a course ID and the callback to CourseDetailPresenter.
 */
package cacheData;

import android.text.TextUtils;

import base.BaseActivity;

import cacheData.model.CoursePackageDir;
import cacheData.modelInterface.CourseInfoCacheInterface;

import com.jg.cloudapp.sqlModel.CourseInfoCache;

import java.util.List;

import main.model.MainCourseList;

import newCourse.presenter.CourseDetailPresenter;

import org.litepal.crud.DataSupport;

/**
 * 对类的封装 以及操作
 */
public class CacheHelper {

    /**
     * Returned in place of a missing or empty value, and passed as the failure message when no
     * course is cached.
     */
    public static final String EMPTY = "";

    /**
     * 保存当前页面所需要的缓存数据
     * cache mainCourseList
     */
    public static void saveCourseGroupCache(MainCourseList mainCourseListCache) {
        // A null argument is ignored, leaving the stored rows untouched.
        if (mainCourseListCache == null)
            return;

        // cache mainCourseList
        List<CourseInfoCache> courseInfoCaches = mainCourseListCache.getModel();
        // Deleting every row first makes the save a replacement rather than a merge, so rows from
        // an earlier save do not remain alongside the new ones.
        DataSupport.deleteAll(CourseInfoCache.class);
        DataSupport.saveAll(courseInfoCaches);

    }

    /*
    * 获得需要的缓存信息
    * */
    public static MainCourseList getCourseGroupCache() {
        // Reads only the database, never the courseGroupCache field of CacheInstance. The course
        // count is set to the number of rows found.
        List<CourseInfoCache> courseInfoCaches = DataSupport.findAll(CourseInfoCache.class);
        MainCourseList mainCourseList = new MainCourseList();
        mainCourseList.setModel(courseInfoCaches);
        mainCourseList.setCourseCount(courseInfoCaches.size());
        return mainCourseList;
    }

    /**
     * 清空课程组缓存。
     */
    public static void clearCourseGroupCache() {
        DataSupport.deleteAll(CourseInfoCache.class);
    }


    /**
     * 保存课程的缓存数据
     */
    public static void saveCourseInfoCache(CourseInfoCache courseInfoCache) {
        // A null course is ignored; use clearCourseInfoCache to drop the cached one.
        if (courseInfoCache == null)
            return;
        CacheInstance cacheInstance = CacheInstance.getInstance();
        cacheInstance.setCourseInfoCache(courseInfoCache);
    }

    /**
     * 清空课程的缓存数据
     */
    public static void clearCourseInfoCache() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        cacheInstance.clearCourseInfoCache();
    }

    /**
     * 保存课程的信息
     */
    public static void cacheCourseInfo(BaseActivity baseActivity, String courseId, CourseInfoCacheInterface callBack) {
        // Without a callback nothing happens, and no request is sent.
        if (callBack == null)
            return;
        CacheInstance cacheInstance = CacheInstance.getInstance();
        CourseInfoCache courseInfoCache = cacheInstance.getCourseInfoCache();
        // A null or empty ID means the course already in memory is used. The result is success if
        // one is cached, otherwise failure with an empty message, and no request is made.
        if (TextUtils.isEmpty(courseId)) {
            if (courseInfoCache != null) {
                callBack.cacheSuccess();
            } else {
                callBack.cacheFailed(EMPTY);
            }
        } else {
            // The callback goes to the presenter along with the ID, so any outcome for this branch
            // is reported from there rather than here.
            CourseDetailPresenter presenter = new CourseDetailPresenter(baseActivity);
            presenter.getCourseInfoCache(courseId, callBack);
        }
    }

    //=========================缓存的课程信息=====================================


    /**
     * 获得缓存中的课程封面
     */
    public static String getCacheCourseCoverUrl() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        CourseInfoCache courseInfoCache = cacheInstance.getCourseInfoCache();
        if (courseInfoCache == null)
            return EMPTY;
        String courseCoverUrl = courseInfoCache.getCourseImg();
        if (TextUtils.isEmpty(courseCoverUrl)) {
            return EMPTY;
        }
        return courseCoverUrl;
    }

    /**
     * 获得缓存中的课程编码
     */
    public static String getCacheCourseCode() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        CourseInfoCache courseInfoCache = cacheInstance.getCourseInfoCache();
        if (courseInfoCache == null)
            return EMPTY;
        String courseCode = courseInfoCache.getCourseCode();
        if (TextUtils.isEmpty(courseCode)) {
            return EMPTY;
        }
        return courseCode;
    }

    /**
     * 获得缓存中的课程名称
     */
    public static String getCacheCourseName() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        CourseInfoCache courseInfoCache = cacheInstance.getCourseInfoCache();
        if (courseInfoCache == null)
            return EMPTY;
        String courseName = courseInfoCache.getCourseName();
        if (TextUtils.isEmpty(courseName)) {
            return EMPTY;
        }
        return courseName;
    }

    /**
     * 获得缓存中的课程学生数量
     */
    public static String getCacheCourseStudentCount() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        CourseInfoCache courseInfoCache = cacheInstance.getCourseInfoCache();
        if (courseInfoCache == null)
            return EMPTY;
        // The student count is kept and returned as a string, without parsing.
        String cacheCourseStudentCount = courseInfoCache.getJoinStudentCount();
        if (TextUtils.isEmpty(cacheCourseStudentCount)) {
            return EMPTY;
        }
        return cacheCourseStudentCount;
    }

    /**
     * 获得缓存中的课程ID
     */
    public static String getCacheCourseId() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        CourseInfoCache courseInfoCache = cacheInstance.getCourseInfoCache();
        if (courseInfoCache == null)
            return EMPTY;
        String cacheCourseId = courseInfoCache.getCourseId();
        if (TextUtils.isEmpty(cacheCourseId)) {
            return EMPTY;
        }
        return cacheCourseId;
    }

    /**
     * 获得缓存中的课程
     */
    public static CourseInfoCache getCacheCourseInfo() {
        // Unlike the field getters above, this returns null when no course is cached.
        CacheInstance cacheInstance = CacheInstance.getInstance();
        CourseInfoCache courseInfoCache = cacheInstance.getCourseInfoCache();
        return courseInfoCache;
    }


    /**
     * 保存缓存课程的章节信息
     */
    public static void saveCourseChapterCache(List<CoursePackageDir> coursePackageDirs) {
        // A null list is ignored. The list is stored by reference, so later changes the caller
        // makes to it show up in the cache.
        if (coursePackageDirs == null)
            return;
        CacheInstance cacheInstance = CacheInstance.getInstance();
        cacheInstance.setCourseChapterCache(coursePackageDirs);
    }

    /**
     * 获得章节信息的缓存
     */
    public static List<CoursePackageDir> getCourseChapterCache() {
        // Null before any save and after clearCourseChapterCache.
        CacheInstance cacheInstance = CacheInstance.getInstance();
        return cacheInstance.getCourseChapterCache();
    }

    /**
     * 清除章节缓存信息
     */
    public static void clearCourseChapterCache() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        cacheInstance.clearCourseChapterCache();
    }


    //-------------------------临时的学校PID 企业PID 专业PID----------------------------------------------

    /**
     * 保存临时的学校ID
     */
    public static void saveTempSchoolId(String tempSchoolPid) {
        // No null check on these setters: passing null clears the stored value.
        CacheInstance cacheInstance = CacheInstance.getInstance();
        cacheInstance.setSchoolId(tempSchoolPid);
    }

    public static void saveTempEnterpriseId(String tempEnterpersePid) {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        cacheInstance.setEnterPriseId(tempEnterpersePid);
    }

    public static void saveTempMajorId(String tempMajorPid) {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        cacheInstance.setMajorId(tempMajorPid);
    }

    public static void saveTempMajorName(String tempMajorName) {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        cacheInstance.setNewMajorName(tempMajorName);
    }

    public static String getTempSchoolId() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        return cacheInstance.getSchoolId();
    }

    public static String getTempEnterpriseId() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        return cacheInstance.getEnterPriseId();
    }

    public static String getTempMajorId() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        return cacheInstance.getMajorId();
    }

    public static String getTempMajorName() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        return cacheInstance.getNewMajorName();
    }

    /**
     * Clears the school, major and new major name, but leaves the enterprise ID set.
     */
    public static void clearTempSchoolMajorId() {
        CacheInstance cacheInstance = CacheInstance.getInstance();
        cacheInstance.setSchoolId(null);
        cacheInstance.setMajorId(null);
        cacheInstance.setNewMajorName(null);
    }


}
