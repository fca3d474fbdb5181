/*
 * Callback that hands a CourseResource to whoever must update it.
 */
package classGroup.resource;

import albeRia.model.CourseResource;

public interface UpdateResourceListener {

    void updateResource(CourseResource courseResource);
}
