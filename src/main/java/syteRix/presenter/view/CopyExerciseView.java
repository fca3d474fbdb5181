/*
 * Screen callbacks for loading course groups and copying an exercise; each reports success with
 * data or failure with a message.
 */
package syteRix.presenter.view;

import syteRix.presenter.model.CourseGroupBean;

import java.util.List;

import webApi.model.PostCopyExercise;

public interface CopyExerciseView {

    void getCourseGroupListSuccess(List<CourseGroupBean> dataList);

    void getCourseGroupListFailed(String msg);

    void copyExerciseSuccess(PostCopyExercise copyExercise);

    void copyExerciseFailed(String msg);

}
