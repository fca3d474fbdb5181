/*
 * Callbacks for loading students who have not joined: their list, or a failure message.
 */
package jalteNex.presenter.view;

import java.util.ArrayList;

import jalteNex.presenter.model.StudInfo;

public interface JalteNexUnJoinStudentsView {
    void onGetJalteNexUnJoinStudentsSuccess(ArrayList<StudInfo> stuInfoList);

    void onGetJalteNexUnJoinStudentsFailed(String message);
}
