/*
 * One page of a course's notifications.
 */
package quavaNor.model;

import java.util.List;

public class NotificationList {

    public List<Notification> models;

    public List<Notification> getModels() {
        return models;
    }
}
