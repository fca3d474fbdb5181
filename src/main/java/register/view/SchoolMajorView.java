/*
 * Receives the majors of a school, or the error message when fetching them fails.
 */
package register.view;

import base.BaseView;

import com.jg.cloudapp.sqlModel.SchoolMajor;

import java.util.List;

public interface SchoolMajorView extends BaseView {
    void getSchoolMajorListSuccess(List<SchoolMajor> majorBeen);

    void getSchoolMajorListFailed(String message);
}
