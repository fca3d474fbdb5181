/*
 * Receives the fetched school and major info as one bean, or an error message on failure.
 */
package homeCourse.view;

import base.BaseView;

import homeCourse.model.CompleteSchoolMajorBean;

public interface CompleteSchoolMajorView extends BaseView {

    void getSchoolMajorInfoSuccess(CompleteSchoolMajorBean majorBean);

    void getSchoolMajorInfoFailed(String errorInfo);
}
