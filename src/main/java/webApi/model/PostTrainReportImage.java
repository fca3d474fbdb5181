/*
 * Request body that lists uploaded image paths for a task, together with its submit state and
 * whether a report exists. The two constants name the values for hasPTReport that the comment
 * beside that field gives.
 */
package webApi.model;

import java.util.List;

public class PostTrainReportImage {
    /**
     * TaskId : ab832dd52bbb4f77ad9f150013798346
     * IsSubmit : 2
     * HasPTReport : 1
     * ImgUrls : ["/Uploads/img1.jpg","/Uploads/img2.jpg"]
     */

    public static final int HAVE_REPORT = 1;
    public static final int NO_REPORT = 0;

    public String taskId;
    /**
     * The sample value is 2, and no constant is defined here for this field.
     */
    public int isSubmit;
    public int hasPTReport;
//    0 没有实训报告   1 有实训报告


    public List<String> imgUrls;

    public PostTrainReportImage(String taskId, int isSubmit, int hasPTReport, List<String> imgUrls) {
        this.taskId = taskId;
        this.isSubmit = isSubmit;
        this.hasPTReport = hasPTReport;
        // The list reference is stored as passed, so later changes the caller makes to that list
        // show up in this object.
        this.imgUrls = imgUrls;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public int getHasPTReport() {
        return hasPTReport;
    }

    public void setHasPTReport(int hasPTReport) {
        this.hasPTReport = hasPTReport;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
