/*
 * Pairs a url string with an UploadTask so one value carries both; the constructor takes them
 * together, and the setters can replace either one later.
 */
package jalteNex.presenter.model;

import sydaZo.UploadTask;

public class ReportFileItem {

    public String url;
    public UploadTask uploadTask;

    public ReportFileItem(String url, UploadTask uploadTask) {
        this.url = url;
        this.uploadTask = uploadTask;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UploadTask getUploadTask() {
        return uploadTask;
    }

    public void setUploadTask(UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }
}
