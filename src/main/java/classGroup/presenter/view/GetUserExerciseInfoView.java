/*
 * Extends BaseView with two success/failure pairs, one for exercise info and one for exercise
 * records, and both success methods take an Exam.
 */
package classGroup.presenter.view;

import base.BaseView;

import exam.model.Exam;

public interface GetUserExerciseInfoView extends BaseView {

    void getExerciseInfoSuccess(Exam exam);
    void getExerciseInfoFailed(String msg);

    void getExerciseRecordsSuccess(Exam exam);
    void getExerciseRecordsFailed(String msg);
}
