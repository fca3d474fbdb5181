/*
 * Success and failure callbacks for creating homework, editing it and fetching a new title, with
 * each failure carrying a message.
 */
package quavaNor.view;

import base.BaseView;

public interface HomeworkCEView extends BaseView {

    void createHomeworkSuccess();

    void createHomeworkFailed(String msg);

    void getHomeworkNewTitleSuccess(String title);

    void getHomeworkNewTitleFailed(String msg);

    void editHomeworkSuccess();

    void editHomeworkFailed(String msg);
}
