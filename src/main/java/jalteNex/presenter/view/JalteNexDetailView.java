/*
 * Callbacks for loading one task's detail: the full object or an error message.
 */
package jalteNex.presenter.view;

import jalteNex.presenter.model.JalteNexDetail;

public interface JalteNexDetailView {
    void getJalteNexDetailSuccess(JalteNexDetail jalteNexDetail);

    void getJalteNexDetailFailed(String message);
}
