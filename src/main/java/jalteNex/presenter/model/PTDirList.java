package jalteNex.presenter.model;

import java.util.List;

/**
 * The enterprise's training project packages.
 */
public class PTDirList {

    public List<TrainPackage> items;

    public List<TrainPackage> getItems() {
        return items;
    }
}
