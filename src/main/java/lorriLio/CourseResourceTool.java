/*
 * Declares a resource tool class with no fields or methods.
 */
package lorriLio;

public class CourseResourceTool{
}
