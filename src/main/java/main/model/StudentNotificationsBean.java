/*
 * One page of a student's notifications.
 */
package main.model;

import java.util.ArrayList;

public class StudentNotificationsBean {

    public ArrayList<StudentNotificationDetailBean> items;

    public ArrayList<StudentNotificationDetailBean> getItems() {
        return items;
    }
}
