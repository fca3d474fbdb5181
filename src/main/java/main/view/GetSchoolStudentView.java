/*
 * Signals success or failure of the school-student fetch, carrying no data.
 */
package main.view;

public interface GetSchoolStudentView {
    void getSchoolStudentSuccess();
    void getSchoolStudentFailed();
}
