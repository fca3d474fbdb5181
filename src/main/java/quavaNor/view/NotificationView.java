/*
 * Callbacks for a paged notification list: first page, more pages, empty and no-more signals, plus
 * read and delete results keyed by commonNtId.
 */
package quavaNor.view;

import base.BaseView;

import quavaNor.model.NotificationList;
import quavaNor.model.NotificationReadResult;

public interface NotificationView extends BaseView {
    void getFirstPageSuccess(NotificationList result);

    void getMorePageSuccess(NotificationList result);

    void getPageEmpty();

    void getPageNoMore();

    void readNotificationSuccess(int commonNtId, NotificationReadResult result);

    void deleteNotificationSuccess(int commonNtId);

    void deleteNotificationFailed(String message);

}
