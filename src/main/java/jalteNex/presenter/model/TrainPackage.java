package jalteNex.presenter.model;

import java.util.List;

/**
 * A training project package and its project directories.
 */
public class TrainPackage {

    public String name;

    public List<TrainItem> ptPackageDirs;

    public String getName() {
        return name;
    }

    public List<TrainItem> getPtPackageDirs() {
        return ptPackageDirs;
    }
}
