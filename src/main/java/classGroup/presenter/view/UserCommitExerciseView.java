/*
 * Extends BaseView; the success and failure methods each receive a single message string.
 */
package classGroup.presenter.view;

import base.BaseView;

public interface UserCommitExerciseView extends BaseView {

    void commitExerciseSuccess(String msg);
    void commitExerciseFailed(String msg);
}
