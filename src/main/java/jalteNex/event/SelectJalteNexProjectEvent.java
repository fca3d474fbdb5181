/*
 * Carries the one TrainItem that was selected, stored by the constructor and returned unchanged by
 * the getter.
 */
package jalteNex.event;

import jalteNex.presenter.model.TrainItem;

/**
 * 选中了某条培训项目
 *
 *
 */

public class SelectJalteNexProjectEvent {

    public TrainItem selectedProject;

    public SelectJalteNexProjectEvent(TrainItem selectedProject) {
        this.selectedProject = selectedProject;
    }

    public TrainItem getSelectedProject() {
        return selectedProject;
    }
}
