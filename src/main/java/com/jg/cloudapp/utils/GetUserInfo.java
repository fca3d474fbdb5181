/*
 * Read-only accessors over the logged-in user's profile stored with LitePal. Every getter calls
 * getUserInfo, which issues a fresh findFirst query, so each call reads the database and sees the
 * latest saved row; nothing is cached. When no UserInfo row exists, each getter returns a neutral
 * default instead of throwing: 0 for id, level and role, false for flags, "" for text, -1 for
 * gender and "0" for storage sizes. isCloudStorageFull combines three of these reads into one
 * decision.
 */
package com.jg.cloudapp.utils;

import com.jg.cloudapp.sqlModel.UserInfo;

import org.litepal.crud.DataSupport;

public class GetUserInfo {

    public static UserInfo getUserInfo() {
        // findFirst returns the first row in the table or null when it is empty; the getters below
        // rely on that null to pick their defaults.
        UserInfo userInfo = DataSupport.findFirst(UserInfo.class);
        return userInfo;
    }

    public static int getUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? 0 : userInfo.getUserId();
    }

    public static String getUserIdStr() {
        // String form for LitePal where clauses; with no stored user this is "0", so queries then
        // match only rows saved with userId 0.
        return getUserId() + "";
    }

    public static boolean getUserInfoIsCompleted() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? false : userInfo.isCompleteInfo();
    }

    public static boolean getUserInfoIsHasPTAuth() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? false : userInfo.isHasPTAuth();
    }

    public static boolean getUserInfoHasFace() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? false : userInfo.isHasFace();
    }

    public static int getUserLevel() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? 0 : userInfo.getUserLevel();
    }

    public static boolean getEnterpriseIsActive() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? false : userInfo.isEnterpriseIsActive();
    }

    public static String getCurrentUsedStorageSize() {
        UserInfo userInfo = getUserInfo();
        // Sizes are kept as strings and parsed in isCloudStorageFull; "0" is the no-user default
        // so that parsing still succeeds.
        return userInfo == null ? "0" : userInfo.getCurrentStorageSize();
    }

    public static String getMaxStorageSize() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "0" : userInfo.getMaxStorageSize();
    }

    public static boolean isCloudStorageFull() {
        // Issues three separate queries, so the values could come from different saves if the row
        // changes between them. Example: level 2, current "10.5", max "10" gives 10.5 >= 10, so
        // full; equal sizes also count as full. With no stored user, level is 0 and both sizes are
        // "0", so 0 >= 0 returns true.
        String currentSize = getCurrentUsedStorageSize();
        String maxSize = getMaxStorageSize();
        int level = getUserLevel();
        // level 1 has no storage limit
        if (level == 1) {
            return false;
        }
        if (currentSize != null && maxSize != null) {
            // Double.valueOf throws NumberFormatException for a stored size that is not numeric,
            // including an empty string; the null check above does not cover that.
            double nowSize = Double.valueOf(currentSize);
            double maxStorage = Double.valueOf(maxSize);
            if (nowSize >= maxStorage) {
                return true;
            }
        }

        return false;
    }

    public static String getUserName() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getUserName();
    }

    /**
     * Returns the same stored field as getTrueName below.
     */
    public static String getUserTrueName() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getTrueName();
    }

    public static int getGender() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? -1 : userInfo.getGender();
    }

    public static String getUserImage() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getUserImg();
    }

    public static String getPhone() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getPhone();
    }

    public static String getEmail() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getEmail();
    }

    public static String getToken() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getToken();
    }

    //用户身份
    public static int getRole() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? 0 : userInfo.getRole();
    }

    //用户学号
    public static String getStuNumber() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getStudentNumber();
    }

    //用户学校信息
    public static String getSchool() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getSchool();
    }

    public static String getSchoolId() {
        UserInfo userInfo = getUserInfo();
        // Reads the enterprise id field, the same value getEnterpriseId returns.
        return userInfo == null ? "" : userInfo.getEnterpriseid();
    }

    //班级名称
    public static String getUserClassName() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getUserClassName();
    }

    //用户真实姓名
    public static String getTrueName() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getTrueName();
    }

    //用户专业
    public static String getMajor() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getMajor();
    }

    //获取企业id
    public static String getEnterpriseId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getEnterpriseid();
    }

    //获取企业PT服务器地址
    public static String getEnterprisePTServerIP() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getEnterprisePTServerIP();
    }

    public static String getEnterpriseGuid() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getEnterpriseGuid();
    }

    public static boolean havePtAuth() {
        UserInfo userInfo = getUserInfo();
        // Same check as getUserInfoIsHasPTAuth.
        return userInfo == null ? false : userInfo.isHasPTAuth();
    }

    public static String getAppFaceLicenseId() {
        UserInfo userInfo = getUserInfo();
        // The face-related getters from here down each return one stored field, or "" when no user
        // is stored.
        return userInfo == null ? "" : userInfo.getFaceLicenseID();
    }

    public static String getAppFaceId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getFaceAPPID();
    }

    public static String getAppFaceAk() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getFaceAPPAK();
    }

    public static String getAppFaceSk() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getFaceAPPSK();
    }

    public static String getAppFaceLicenseUrl() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? "" : userInfo.getFaceAndroidLicenseUrl();
    }
}
