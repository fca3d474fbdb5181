/*
 * Declares a factory that makes a lesson tool per chapter type, and the seven chapter types.
 */
package fenvoDor;

public abstract class CourseChapterToolFactory {
    public abstract CourseLessonTool createLessonTool(CourseChapterType type);
    public enum CourseChapterType{
        VIDEO,
        PDF,
        PPT,
        DOC,
        EXCEL,
        PNG,
        TXT
    }


}
