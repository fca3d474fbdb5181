/*
 * View callback that receives the list of class members to display.
 */
package course.inter;

import base.BaseView;

import course.model.MCDStudent;

import java.util.List;

public interface MCDTaskDTHSubLookView extends BaseView {
    //显示课堂成员列表
    void showList(List<MCDStudent> list);
}
