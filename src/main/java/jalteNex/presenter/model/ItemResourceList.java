/*
 * Carries a list of TrainItemDetail resources as one value; the list passed to the constructor or
 * setter is stored by reference, not copied.
 */
package jalteNex.presenter.model;

import java.util.List;

public class ItemResourceList {

    public ItemResourceList(List<TrainItemDetail> resList) {
        this.resList = resList;
    }

    public List<TrainItemDetail> resList;

    public List<TrainItemDetail> getResList() {
        return resList;
    }

    public void setResList(List<TrainItemDetail> resList) {
        this.resList = resList;
    }
}
