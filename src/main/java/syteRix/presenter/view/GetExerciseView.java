/*
 * Reports a loaded exercise bean or an error message.
 */
package syteRix.presenter.view;

import syteRix.presenter.model.ExerciseBean;

public interface GetExerciseView {

    void getExerciseSuccess(ExerciseBean examData);

    void getExerciseFailed(String errorMsg);

}
