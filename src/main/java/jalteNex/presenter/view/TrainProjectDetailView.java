/*
 * Callbacks for loading a training project's items: the item list, or a failure message.
 */
package jalteNex.presenter.view;

import java.util.List;

import jalteNex.presenter.model.TrainItemDetail;

public interface TrainProjectDetailView {

    void onGetTrainProjectDetailSuccess(List<TrainItemDetail> list);

    void onGetTrainProjectDetailFailed(String message);
}
