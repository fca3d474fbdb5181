/*
 * Wraps an ArrayList of StudInfo records; the type is ArrayList rather than List, so callers must
 * pass that concrete class.
 */
package jalteNex.presenter.model;

import java.util.ArrayList;

public class ItemStudent {

    public ArrayList<StudInfo> studInfos;

    public ItemStudent(ArrayList<StudInfo> studInfos) {
        this.studInfos = studInfos;
    }

    public ArrayList<StudInfo> getStudInfos() {
        return studInfos;
    }

    public void setStudInfos(ArrayList<StudInfo> studInfos) {
        this.studInfos = studInfos;
    }
}
