/*
 * Profile of the signed-in user. One class serves both as a LitePal row and as the login result
 * parsed by Gson, so field names must match the response's JSON keys. Identity, token, school,
 * permission and face-recognition fields are only read. Profile details such as name, role,
 * gender, contact data, class, major, level, storage sizes and enterprise state have setters, so
 * the stored row can be updated after edits.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 当前登录用户（LitePal 表中只保存一行），同时也是登录接口返回的 result，由 Gson 解析。
 */
public class UserInfo extends DataSupport {

    /**
     * An int here, while UsersInfo.userId is a String, so matching the two tables needs a
     * conversion.
     */
    public int userId;//用户id
    public String userName;//账号
    public String trueName;//真实姓名
    /**
     * Holds the full value including its scheme word, so callers should not add the prefix again.
     */
    public String token;//"bearer ..."
    public int role;//身份：0学生；1教师
    public int gender;//性别
    public String userImg;//头像
    public String phone;
    public String email;
    public String studentNumber;//学号
    public String school;//学校
    /**
     * A String here while School.enterPriseId is an int, so comparing the two needs a conversion.
     */
    public String enterpriseid;//企业(学校)id
    public String enterpriseGuid;
    public String enterprisePTServerIP;//企业PT服务器地址
    public String userClassName;//班级名称
    public String major;//专业
    public int userLevel;//用户等级：1为VIP
    /**
     * Both storage sizes are Strings, so comparing used space against the maximum needs parsing
     * first.
     */
    public String currentStorageSize;//当前已用容量
    public String maxStorageSize;//最大存储容量
    public boolean enterpriseIsActive;//企业状态
    /**
     * Has a setter but no getter, so reads go through the public field.
     */
    public int approve;//企业帐号审核状态
    /**
     * completeInfo, hasPTAuth and hasFace have getters only, so they change only when a new login
     * result replaces the row.
     */
    public boolean completeInfo;//是否已完善个人信息
    public boolean hasPTAuth;//是否有PT权限
    public boolean hasFace;//是否已录入人脸
    /**
     * Face-recognition credentials and the license location arrive with the login result. They
     * have getters only and are persisted in the row like every other field.
     */
    public String faceAPPID;
    public String faceAPPAK;
    public String faceAPPSK;
    public String faceLicenseID;
    public String faceAndroidLicenseUrl;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getToken() {
        return token;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStudentNumber() {
        return studentNumber;
    }

    public void setStudentNumber(String studentNumber) {
        this.studentNumber = studentNumber;
    }

    public String getSchool() {
        return school;
    }

    public String getEnterpriseid() {
        return enterpriseid;
    }

    public void setEnterpriseid(String enterpriseid) {
        this.enterpriseid = enterpriseid;
    }

    public String getEnterpriseGuid() {
        return enterpriseGuid;
    }

    public String getEnterprisePTServerIP() {
        return enterprisePTServerIP;
    }

    public String getUserClassName() {
        return userClassName;
    }

    public void setUserClassName(String userClassName) {
        this.userClassName = userClassName;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getCurrentStorageSize() {
        return currentStorageSize;
    }

    public void setCurrentStorageSize(String currentStorageSize) {
        this.currentStorageSize = currentStorageSize;
    }

    public String getMaxStorageSize() {
        return maxStorageSize;
    }

    public void setMaxStorageSize(String maxStorageSize) {
        this.maxStorageSize = maxStorageSize;
    }

    public boolean isEnterpriseIsActive() {
        return enterpriseIsActive;
    }

    public void setEnterpriseIsActive(boolean enterpriseIsActive) {
        this.enterpriseIsActive = enterpriseIsActive;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public boolean isCompleteInfo() {
        return completeInfo;
    }

    public boolean isHasPTAuth() {
        return hasPTAuth;
    }

    public boolean isHasFace() {
        return hasFace;
    }

    public String getFaceAPPID() {
        return faceAPPID;
    }

    public String getFaceAPPAK() {
        return faceAPPAK;
    }

    public String getFaceAPPSK() {
        return faceAPPSK;
    }

    public String getFaceLicenseID() {
        return faceLicenseID;
    }

    public String getFaceAndroidLicenseUrl() {
        return faceAndroidLicenseUrl;
    }
}
