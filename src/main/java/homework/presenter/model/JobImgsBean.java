package homework.presenter.model;

import java.io.Serializable;

/**
 * One image attached to a homework submission.
 */
public class JobImgsBean implements Serializable {
    public int fileId;
    public String url;

    public int getFileId() {
        return fileId;
    }

    public String getUrl() {
        return url;
    }
}
