/*
 * One reader entry of a notification; the code reads none of its fields.
 */
package quavaNor.model;

public class NotificationReadUser {
}
