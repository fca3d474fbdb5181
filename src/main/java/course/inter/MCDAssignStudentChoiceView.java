/*
 * View callback that receives the list of student choices to display for assignment.
 */
package course.inter;

import course.model.MCDAssignStudentChoice;

import java.util.ArrayList;

import other.mvp.MvpView;

public interface MCDAssignStudentChoiceView extends MvpView {

    void showStudentChoiceList(ArrayList<MCDAssignStudentChoice> assignStudentChoices);

}
