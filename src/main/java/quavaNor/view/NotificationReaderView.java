/*
 * Callbacks that deliver a notification's reader list or signal that it is empty.
 */
package quavaNor.view;

import base.BaseView;

import quavaNor.model.NotificationReadUserList;

public interface NotificationReaderView extends BaseView {

    void getReadNotificationUserListSuccess(NotificationReadUserList result);

    void getReadNotificationUserListEmpty();
}
