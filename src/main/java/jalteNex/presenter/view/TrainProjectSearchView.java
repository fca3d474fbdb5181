/*
 * Search callbacks: the first page, later pages through onLoadTrainProjectSuccess, and a separate
 * signal when nothing more remains.
 */
package jalteNex.presenter.view;

import java.util.List;

import jalteNex.presenter.model.TrainPackage;

public interface TrainProjectSearchView {
    void onGetTrainProjectFailed(String message);

    void onGetTrainProjectSuccess(List<TrainPackage> list);

    void onLoadTrainProjectSuccess(List<TrainPackage> list);

    void onLoadTrainProjectNoMore();
}
