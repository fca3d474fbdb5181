/*
 * One notification of a course's notification list; the code reads none of its fields.
 */
package quavaNor.model;

public class Notification {
}
