/*
 * Callbacks reporting task creation, with the new id, or task loading; each has a failure message.
 */
package jalteNex.presenter.view;

import jalteNex.presenter.model.JalteNex;

public interface JalteNexConfigView {

    void createJalteNexSuccess(String taskId);

    void createJalteNexFailed(String message);

    void getJalteNexSuccess(JalteNex task);

    void getJalteNexFailed(String message);
}
