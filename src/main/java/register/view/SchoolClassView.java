/*
 * Receives the class names of a major, or the error message when fetching them fails.
 */
package register.view;

import base.BaseView;

import java.util.List;

public interface SchoolClassView extends BaseView {
    void getSchoolClassListSuccess(List<String> list);

    void getSchoolClassListFailed(String failed);
}
