/*
 * View callback that receives one student's info to display.
 */
package course.inter;

import base.BaseView;

import course.model.MCDStuInfo;

public interface MCDStudentInfoView extends BaseView {

    //显示学生信息
    void showInfo(MCDStuInfo info);
}
