/*
 * Reports the outcome of creating or editing an exercise.
 */
package syteRix.presenter.view;

public interface CreateEditExerciseView {

    void createEditExerciseSuccess(String stateExam);

    void createEditExerciseFailed(String msg);

}
