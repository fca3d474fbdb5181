/*
 * Static LitePal queries that load locally stored downloads, setting histories and encryption
 * flags. Most queries add the current user's id from GetUserInfo, so rows saved under another
 * account are not returned; with no stored user that id is "0". Each method runs one query per
 * call with no caching. Every method returns null rather than an empty list when nothing matches,
 * so callers must check for null. Single-record lookups take the first matching row and ignore any
 * further matches.
 */
package com.jg.cloudapp.utils;

import com.jg.cloudapp.sqlModel.Chapter;
import com.jg.cloudapp.sqlModel.ChapterEncrypt;
import com.jg.cloudapp.sqlModel.MCCSettingClassHistory;
import com.jg.cloudapp.sqlModel.MCCSettingCourseHistory;
import com.jg.cloudapp.sqlModel.MCDCourseResource;
import com.jg.cloudapp.sqlModel.ResourceEncrypt;

import java.util.List;

import org.litepal.crud.DataSupport;

public class GetSqlInfo {

    //获取课件保存列表
    public static List<Chapter> getAllChapterList() {
        // The status is passed as the string "3" because LitePal's where arguments are strings;
        // only chapters with that downloadStatus are returned.
        String status = 3 + "";
        // Passing true to find loads the chapters eagerly, so their associated LitePal models are
        // filled in too; the resource list below is loaded without that flag.
        List<Chapter> chapterList = DataSupport.where("downloadStatus=? and userId=?", status, GetUserInfo.getUserIdStr())
                .find(Chapter.class, true);
        if (chapterList != null && chapterList.size() > 0) {
            return chapterList;
        }
        return null;
    }

    //获取文件保存列表
    public static List<MCDCourseResource> getAllCourseResourceList() {
        String status = 3 + "";
        List<MCDCourseResource> mcdCourseResourceList = DataSupport.where("downloadStatus=? and userId=?", status, GetUserInfo.getUserIdStr())
                .find(MCDCourseResource.class);
        if (mcdCourseResourceList != null && mcdCourseResourceList.size() > 0) {
            return mcdCourseResourceList;
        }
        return null;
    }

    /**
     * 根据课程id和课件id获取当前用户的课件
     */
    public static Chapter getCurrentChapter(String courseId, String courseWareId) {
        // Matches on course, courseware and user together; if several rows match, the first one
        // returned by the query wins.
        List<Chapter> chapterList = DataSupport.where("courseId=? and courseWareId=? and userId=?", courseId, courseWareId, GetUserInfo.getUserIdStr())
                .find(Chapter.class);
        if (chapterList != null && chapterList.size() > 0) {
            Chapter chapter = chapterList.get(0);
            if (chapter != null) {
                return chapter;
            }
        }
        return null;
    }

    /**
     * 根据mId和name获取当前用户的文件
     */
    public static MCDCourseResource getCurrentResource(String mId, String name) {
        List<MCDCourseResource> resourceList = DataSupport.where("userId=? and mId=? and name=?", GetUserInfo.getUserIdStr(), mId, name)
                .find(MCDCourseResource.class);
        if (resourceList != null && resourceList.size() > 0) {
            MCDCourseResource resource = resourceList.get(0);
            if (resource != null) {
                return resource;
            }
        }
        return null;
    }

    /**
     * 根据班级名称获取保存历史
     */
    public static MCCSettingClassHistory getCurrentClassSaveHistory(String name) {
        // select("name") limits the columns read, so the returned history carries only its name
        // while other fields keep their defaults; it answers whether a name was saved before, and
        // it is not limited to the current user.
        List<MCCSettingClassHistory> classHistories = DataSupport.select("name").where("name=?", name).find(MCCSettingClassHistory.class);
        if (classHistories != null && classHistories.size() > 0) {
            MCCSettingClassHistory history = classHistories.get(0);
            if (history != null) {
                return history;
            }
        }
        return null;
    }

    /**
     * 根据课程名称获取保存历史
     */
    public static MCCSettingCourseHistory getCurrentCourseSaveHistory(String name) {
        // Same narrow column selection as the class history lookup above, and likewise not
        // filtered by user.
        List<MCCSettingCourseHistory> courseHistories = DataSupport.select("name").where("name=?", name).find(MCCSettingCourseHistory.class);
        if (courseHistories != null && courseHistories.size() > 0) {
            MCCSettingCourseHistory history = courseHistories.get(0);
            if (history != null) {
                return history;
            }
        }
        return null;
    }

    /**
     * 获取课件加密信息
     */
    public static ChapterEncrypt getCurrentChapterEncrypt(String courseWareId) {
        // Unlike the resource lookup below, this matches on courseware id alone, so one flag row
        // serves every user.
        List<ChapterEncrypt> chapterEncrypts = DataSupport.where("courseWareId=?", courseWareId).find(ChapterEncrypt.class);
        if (chapterEncrypts != null && chapterEncrypts.size() > 0) {
            ChapterEncrypt encrypt = chapterEncrypts.get(0);
            if (encrypt != null) {
                return encrypt;
            }
        }
        return null;
    }

    /**
     * 获取资料加密信息
     */
    public static ResourceEncrypt getCurrentResourceEncrypt(String resourceId) {
        // Filtered by both resource id and current user id.
        List<ResourceEncrypt> resourceEncrypts = DataSupport.where("resourceId=? and userId=?", resourceId, GetUserInfo.getUserIdStr()).find(ResourceEncrypt.class);
        if (resourceEncrypts != null && resourceEncrypts.size() > 0) {
            ResourceEncrypt encrypt = resourceEncrypts.get(0);
            if (encrypt != null) {
                return encrypt;
            }
        }
        return null;
    }

}
