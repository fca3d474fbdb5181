/*
 * Result of marking a notification as read; the code only passes it on and reads none of its
 * fields.
 */
package quavaNor.model;

public class NotificationReadResult {
}
