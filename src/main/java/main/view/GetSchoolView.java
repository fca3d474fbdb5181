/*
 * Receives the fetched School list or an error message.
 */
package main.view;

import com.jg.cloudapp.sqlModel.School;

import java.util.List;

public interface GetSchoolView {
    void getSchoolListSuccess(List<School> schools);
    void getSchoolListFailed(String errorMessage);
}
