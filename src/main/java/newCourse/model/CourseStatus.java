/*
 * Status of a course as returned by the course status call; the code reads none of its fields.
 */
package newCourse.model;

public class CourseStatus {
}
