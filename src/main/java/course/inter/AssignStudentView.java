/*
 * Callbacks reporting either a failure message or the fetched list of assignable students.
 */
package course.inter;

import course.model.MCDAssignStudent;

import java.util.ArrayList;

public interface AssignStudentView {

    void getAssignStudentFailed(String msg);

    void getAssignStudentSuccess(ArrayList<MCDAssignStudent> students);
}
