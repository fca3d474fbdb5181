/*
 * Declares a factory that makes a resource tool per resource type, and the seven resource types.
 */
package lorriLio;

public abstract class CourseResourceToolFactory {
    public abstract ResourceTool createResourceTool(CourseResourceType type);
    public enum CourseResourceType{
        VIDEO,
        PDF,
        PPT,
        DOC,
        EXCEL,
        PNG,
        TXT
    }

}
