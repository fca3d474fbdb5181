/*
 * View callbacks for a head-image update result and for a finished image download.
 */
package personal.inter;

import java.io.File;

import other.mvp.MvpView;

public interface UpdateHeadView extends MvpView {

    void updateHead(String model);

    void showDownloadSuc(String savePath, File file, String fileName);

}
