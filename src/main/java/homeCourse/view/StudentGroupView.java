/*
 * Receives a student group list, with a separate callback for an empty result and another for
 * failure.
 */
package homeCourse.view;

import base.BaseView;

import homeCourse.model.StudentGroupBean;

import java.util.ArrayList;

public interface StudentGroupView extends BaseView {

    void getGroupListSuccess(ArrayList<StudentGroupBean> groupBeen);

    void getGroupListEmpty();

    void getGroupListFailed(String errorInfo);
}
