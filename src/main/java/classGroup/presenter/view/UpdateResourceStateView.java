/*
 * Extends BaseView; both the success and the failure method receive only a message string.
 */
package classGroup.presenter.view;

import base.BaseView;

public interface UpdateResourceStateView extends BaseView {

    void commitUpdateResourceStateSuccess(String msg);
    void commitUpdateResourceStateFailed(String msg);

}
