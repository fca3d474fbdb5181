/*
 * An empty class with no fields or methods.
 */
package course.adapter;

public class ResourceListAdapter {}
