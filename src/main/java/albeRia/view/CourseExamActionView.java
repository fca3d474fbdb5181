/*
 * Callbacks reporting whether publishing, deleting or ending a task succeeded, with the failure
 * message on error.
 */
package albeRia.view;

import base.BaseView;

public interface CourseExamActionView extends BaseView {
    void publishTaskSuccess();

    void publishTaskFailed(String message);

    void deleteTaskSuccess();

    void deleteTaskFailed(String message);

    void endTaskSuccess();

    void endTaskFailed(String message);
}
