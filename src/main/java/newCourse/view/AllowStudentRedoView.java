/*
 * Callback for the allow-redo action, receiving a success or error message.
 */
package newCourse.view;

import base.BaseView;

public interface AllowStudentRedoView extends BaseView {

    void allowStudentRedoSuccess(String msg);

    void allowStudentRedoError(String errorMsg);
}
