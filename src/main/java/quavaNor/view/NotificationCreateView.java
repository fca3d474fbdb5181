/*
 * Success and failure callbacks for creating a notification; a failure carries a message.
 */
package quavaNor.view;

import base.BaseView;

public interface NotificationCreateView extends BaseView {
    void createNotificationSuccess();

    void createNotificationFailed(String message);
}
