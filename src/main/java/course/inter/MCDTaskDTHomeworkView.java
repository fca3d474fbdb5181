/*
 * View callback that receives a homework reply's details to display.
 */
package course.inter;

import base.BaseView;

import course.model.MCDTaskDTHomeworkReply;

public interface MCDTaskDTHomeworkView extends BaseView {
    //显示作业批复详情
    void showHomeworkInfo(MCDTaskDTHomeworkReply homeworkReply);
}
