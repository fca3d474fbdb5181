/*
 * Extends BaseView; the success method takes no arguments, and the failure method takes a message
 * string.
 */
package classGroup.presenter.view;

import base.BaseView;

public interface UserFirstDoExerciseView extends BaseView {

    void userFirstDoExerciseSuccess();
    void userFirstDoExerciseFailed(String msg);
}
