/*
 * Callbacks for report images: a fetched URL list, or an upload result with its URL and position.
 */
package jalteNex.presenter.view;

import java.util.List;

public interface TrainReportImgView {

    void getReportImgSuccess(List<String> imgList);

    void getReportImgFailed(String message);

    void submitReportImgSuccess(String imgUrl, int pos);

    void submitReportImgFailed(String message);

}
