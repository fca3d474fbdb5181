/*
 * Describes a training item by id, name and intro, the same three values that JalteNex keeps in
 * its ptPackDir fields. All three are set in the constructor, and the class is Serializable.
 */
package jalteNex.presenter.model;

import java.io.Serializable;

public class TrainItem implements Serializable {

    /**
     * There is no no-argument constructor, so each instance must be built with all three strings,
     * and none of them is checked for null.
     */
    public TrainItem(String ptPackDirId, String ptPackDirName, String ptPackDirIntro) {
        this.ptPackDirId = ptPackDirId;
        this.ptPackDirName = ptPackDirName;
        this.ptPackDirIntro = ptPackDirIntro;
    }

    public String ptPackDirId;
    public String ptPackDirName;
    public String ptPackDirIntro;

    public String getPtPackDirId() {
        return ptPackDirId;
    }

    public void setPtPackDirId(String ptPackDirId) {
        this.ptPackDirId = ptPackDirId;
    }

    public String getPtPackDirName() {
        return ptPackDirName;
    }

    public void setPtPackDirName(String ptPackDirName) {
        this.ptPackDirName = ptPackDirName;
    }

    public String getPtPackDirIntro() {
        return ptPackDirIntro;
    }

    public void setPtPackDirIntro(String ptPackDirIntro) {
        this.ptPackDirIntro = ptPackDirIntro;
    }


}
