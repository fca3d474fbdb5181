/*
 * Callbacks telling a view whether changing the user's major succeeded.
 */
package personal.view;

import base.BaseView;

public interface UpdateUserMajorView extends BaseView {

    void updateMajorSuccess();

    void updateMajorFailed(String msg);
}
