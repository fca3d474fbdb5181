/*
 * Base type whose subclasses open a given course resource.
 */
package lorriLio;

import com.jg.cloudapp.sqlModel.MCDCourseResource;

public abstract class ResourceTool{

    public abstract void openCourseResource(MCDCourseResource resource);
}
