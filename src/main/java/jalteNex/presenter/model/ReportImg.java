package jalteNex.presenter.model;

import java.util.List;

/**
 * Image URLs of a training report.
 */
public class ReportImg {

    public List<String> imgUrls;

    public List<String> getImgUrls() {
        return imgUrls;
    }
}
