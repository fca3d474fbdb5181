/*
 * Extends BaseView; the success method takes no arguments, and the failure method takes a message
 * string.
 */
package classGroup.presenter.view;

import base.BaseView;

public interface UploadClassContentPicView extends BaseView {

    void uploadClassContentPicSuccess();
    void uploadClassContentPicFailed(String msg);
}
