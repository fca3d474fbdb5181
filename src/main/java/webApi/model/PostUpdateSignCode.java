/*
 * Request body that pairs a long record id with a sign code string, set through the constructor or
 * the public fields.
 */
package webApi.model;

public class PostUpdateSignCode {
    /**
     * signRecordId : 9
     * signCode : 添加签到编码
     */

    public long signRecordId;
    public String signCode;

    public PostUpdateSignCode(long signRecordId, String signCode) {
        this.signRecordId = signRecordId;
        this.signCode = signCode;
    }
}
