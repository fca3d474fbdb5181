/*
 * View callbacks for the class task screen: the task list, messages after start, end and delete,
 * and an integer tag.
 */
package course.inter;

import course.model.MCDTask;

import java.util.List;

import other.mvp.MvpView;

/**
 * @Describe: 课堂任务
 */
public interface MCDTaskView extends MvpView {
    //显示课堂任务列表
    void showTaskList(List<MCDTask> response);
    //显示发布成功
    void showStart(String msg);
    //显示结束成功
    void showEnd(String msg);
    //显示删除成功
    void showDelete(String msg);

    void showTag(int tag);

}
