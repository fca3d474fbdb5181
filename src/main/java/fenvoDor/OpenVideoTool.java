/*
 * Works out where a course chapter's video is found. For download status 3 it takes the local path
 * from ChapterHelper, and when that file exists and ChapterEncryptUtils reports the chapter as
 * encrypted, it runs the decrypt step on the file. In every other case it uses the chapter's
 * preview URL.
 */
package fenvoDor;

import android.content.Context;

import com.jg.cloudapp.sqlModel.Chapter;

import java.io.File;

import other.utils.ChapterEncryptUtils;

import utils.ToastUtils;

public class OpenVideoTool extends CourseLessonTool {
    public Context context;
    public OpenVideoTool(Context context) {
        this.context=context;
    }

    @Override
    public void openCourseChapter(Chapter lesson) {
        String videoPath="";
        // A null chapter shows a toast and returns before any path lookup.
        if (lesson==null){
            ToastUtils.showString("null lesson");
            return;
        }
        if (lesson.getDownloadStatus()==3) {
            //已下载，取本地路径
            ChapterHelper chapterHelper=ChapterHelper.getHelper();
            videoPath =chapterHelper.getCourseChapterTargetPath(lesson);
            // If the local file is missing, even a downloaded chapter falls back to the preview
            // URL.
            if (new File(videoPath).exists()){
                boolean encrypt = ChapterEncryptUtils.isEncrypt(lesson);
                if (encrypt){ChapterEncryptUtils.parseChapterDecrypt(lesson, videoPath); }

            }else{
                videoPath=lesson.getPreviewUrl();
            }

        }else {
            //未下载，取在线预览路径
            videoPath=lesson.getPreviewUrl();
        }

    }
}
