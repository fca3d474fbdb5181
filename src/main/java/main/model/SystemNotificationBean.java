/*
 * Describes one system notification: a name, a data string, a client type code, two creation time
 * strings, a gender and an unread marker.
 */
package main.model;

/**
 * 系统通知
 */
public class SystemNotificationBean {
    public String name;
    public String data;
    /**
     * clientType is an int code whose values are not interpreted in this class.
     */
    public int clientType;
    /**
     * creationTime here differs from createTime in StudentNotificationDetailBean, while
     * createTimeView matches it, so the two classes don't share one name for the raw time.
     */
    public String creationTime;
    public String createTimeView;
    public String gender;          //性别
    /**
     * isUnRead is a String, as in StudentNotificationBean, not a boolean.
     */
    public String isUnRead;        //是否未读

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getCreateTimeView() {
        return createTimeView;
    }

    public void setCreateTimeView(String createTimeView) {
        this.createTimeView = createTimeView;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIsUnRead() {
        return isUnRead;
    }

    public void setIsUnRead(String isUnRead) {
        this.isUnRead = isUnRead;
    }
}
