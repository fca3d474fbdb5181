/*
 * View callbacks for task actions: start receives the publish result, while finish and delete
 * report success.
 */
package course.inter;

import course.model.MCDTaskPublish;

import other.mvp.MvpView;

public interface MCDCourseTaskActionView extends MvpView{

    void start(MCDTaskPublish publish);

    void finish(boolean isSuccess);

    void delete(boolean isSuccess);
}
