/*
 * Holds the values read from a scanned QR code: connection, uuid, type, course, user and token
 * strings, three int flags and three pt-prefixed ids. It does no parsing or validation. Each
 * member is a public field with a matching getter and setter, so whatever fills the bean decides
 * which fields are present.
 */
package homeCourse.model;

/**
 * 从二维码得到的Bean
 *
 */
public class QRCodeBean {
    public String connectionid;
    public String uuid;
    /**
     * The type is kept as a String, so any comparison against it has to be a string comparison.
     */
    public String qrcodetype;
    public String courseid;
    public String userid;
    public String token;
    /**
     * These three flags are ints rather than booleans and default to 0 when never set, so an
     * absent value cannot be told apart from an explicit 0.
     */
    public int islogin;
    public int isvalid;
    public int isupload;
    public String ptTaskId;
    public String ptGroupId;
    public String ptWorkplaceId;

    public String getConnectionid() {
        return connectionid;
    }

    public void setConnectionid(String connectionid) {
        this.connectionid = connectionid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getQrcodetype() {
        return qrcodetype;
    }

    public void setQrcodetype(String qrcodetype) {
        this.qrcodetype = qrcodetype;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIslogin() {
        return islogin;
    }

    public void setIslogin(int islogin) {
        this.islogin = islogin;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    public int getIsupload() {
        return isupload;
    }

    public void setIsupload(int isupload) {
        this.isupload = isupload;
    }

    public String getPtTaskId() {
        return ptTaskId;
    }

    public void setPtTaskId(String ptTaskId) {
        this.ptTaskId = ptTaskId;
    }

    public String getPtGroupId() {
        return ptGroupId;
    }

    public void setPtGroupId(String ptGroupId) {
        this.ptGroupId = ptGroupId;
    }

    public String getPtWorkplaceId() {
        return ptWorkplaceId;
    }

    public void setPtWorkplaceId(String ptWorkplaceId) {
        this.ptWorkplaceId = ptWorkplaceId;
    }
}
