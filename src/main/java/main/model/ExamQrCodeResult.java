/*
 * Carries the result of an exam QR code lookup: the activity type, links for the result, the
 * preview and result viewing, a time value, a success code and flags for redo and anonymity.
 */
package main.model;

import java.io.Serializable;

public class ExamQrCodeResult implements Serializable{

    public int activityType;
    public String resultUrl;
    public int time;
    /**
     * success is an int, not a boolean; no values are interpreted here, so callers decide which
     * codes mean success.
     */
    public int success;
    public String previewUrl;
    public String viewResultUrl;
    public boolean isAllowRedo;
    public boolean isAnonymous;

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getViewResultUrl() {
        return viewResultUrl;
    }

    public void setViewResultUrl(String viewResultUrl) {
        this.viewResultUrl = viewResultUrl;
    }

    public boolean isAllowRedo() {
        return isAllowRedo;
    }

    /**
     * The setter drops the is prefix, so the bean property is allowRedo while the field is
     * isAllowRedo; the same holds for setAnonymous.
     */
    public void setAllowRedo(boolean allowRedo) {
        isAllowRedo = allowRedo;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }
}
