/*
 * Opens a course chapter's preview through AcUtils.startPreview, using the local copy for a
 * downloaded chapter and the preview URL otherwise.
 */
package fenvoDor;

import android.content.Context;

import com.jg.cloudapp.sqlModel.Chapter;

import utils.AcUtils;
import utils.ToastUtils;

public class OpenPNGTool extends CourseLessonTool {
    /**
     * Set on each openCourseChapter call to whether the local path was chosen.
     */
    public boolean downloaded=false;
    public Context context;
    public OpenPNGTool(Context context) {
        this.context=context;
    }

    @Override
    public void openCourseChapter(Chapter lesson) {
        if (lesson==null){
            ToastUtils.showString("null lesson");
            return;
        }
        String path="";
        // Only download status 3 takes the local path from ChapterHelper; every other status uses
        // the preview URL.
        if (lesson.getDownloadStatus()==3) {
            ChapterHelper chapterHelper=ChapterHelper.getHelper();
            path =chapterHelper.getCourseChapterTargetPath(lesson);
            downloaded=true;
        }else {
            path=lesson.getPreviewUrl();
            downloaded=false;
        }
        AcUtils.startPreview(context,path,downloaded);
    }
}
