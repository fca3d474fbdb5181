/*
 * Paired success and failure callbacks for publishing, stopping and deleting an activity. Each
 * success passes a string result.
 */
package homeCourse.view;

import base.BaseView;

public interface OperatorActivityView extends BaseView {

    void publishSuccess(String str);

    void publishFailed(String errorInfo);

    void stopSuccess(String str);

    void stopFailed(String errorInfo);

    void deleteSuccess(String str);

    void deleteFailed(String errorInfo);
}
