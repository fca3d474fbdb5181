/*
 * Carries a user's account level, used and maximum storage, enterprise activation, id and approval
 * code, plus gender, role and real name.
 */
package main.model;

public class UserLevelInfo{

    public int userLevel;// 用户等级
    /**
     * Both storage sizes are doubles, so a usage ratio needs no cast: 2.5 / 10.0 gives 0.25, and a
     * maximum of 0 yields NaN or Infinity instead of an exception.
     */
    public double currentStorageSize;//当前已用容量
    public double maxStorageSize;//最大存储容量
    /**
     * The getter isEnterpriseIsActive keeps the field's own prefix and adds another, so the bean
     * property is enterpriseIsActive.
     */
    public boolean enterpriseIsActive;//企业状态
    public int enterpriseid;

    /**
     * approve is an int status code; no value is interpreted here.
     */
    public int approve;    //企业帐号审核状态

    /**
     * gender and role are int codes, matching the int gender in StudentNotificationDetailBean.
     */
    public int gender;
    public int role;
    public String trueName;

    public int getApprove() {
        return approve;
    }

    public void setApprove(int approve) {
        this.approve = approve;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public double getCurrentStorageSize() {
        return currentStorageSize;
    }

    public void setCurrentStorageSize(double currentStorageSize) {
        this.currentStorageSize = currentStorageSize;
    }

    public double getMaxStorageSize() {
        return maxStorageSize;
    }

    public void setMaxStorageSize(double maxStorageSize) {
        this.maxStorageSize = maxStorageSize;
    }

    public boolean isEnterpriseIsActive() {
        return enterpriseIsActive;
    }

    public void setEnterpriseIsActive(boolean enterpriseIsActive) {
        this.enterpriseIsActive = enterpriseIsActive;
    }

    public int getEnterpriseid() {
        return enterpriseid;
    }

    public void setEnterpriseid(int enterpriseid) {
        this.enterpriseid = enterpriseid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }
}
