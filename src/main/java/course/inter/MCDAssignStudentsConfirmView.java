/*
 * View callback told whether confirming the assigned students succeeded.
 */
package course.inter;

import other.mvp.MvpView;

public interface MCDAssignStudentsConfirmView extends MvpView {

    //指定学生是否确认成功
    void confirmAssignStudents(boolean isSuccess);

}
