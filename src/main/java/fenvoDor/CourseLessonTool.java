/*
 * Declares the single operation for opening a course chapter.
 */
package fenvoDor;

import com.jg.cloudapp.sqlModel.Chapter;

public abstract class CourseLessonTool {

    public abstract void openCourseChapter(Chapter chapter);

}
