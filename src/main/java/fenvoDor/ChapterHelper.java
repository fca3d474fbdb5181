/*
 * Builds the local download path for a course chapter, either on shared external storage or in the
 * app's internal files directory. getHelper hands out one lazily created instance, and the static
 * context must be set before a chapter stored internally is resolved. The storage choice comes
 * from the chapter's extension via the type map controller, and each returned path is checked to
 * lie under the download root.
 */
package fenvoDor;

import android.content.Context;
import android.os.Environment;

import com.jg.cloudapp.sqlModel.Chapter;
import com.jg.cloudapp.utils.GetUserInfo;

import java.io.File;
import java.io.IOException;

import utils.FileUtil;

public class ChapterHelper {

    public static ChapterHelper instance;
    public static Context context;


    public static ChapterHelper getHelper(){
        if(instance == null) {
            instance = new ChapterHelper();

        }
        return instance;
    }

    public String getCourseChapterTargetPath(Chapter chapter){

        String Storage =  "/cloudapp/downLoad/";
        String userId = GetUserInfo.getUserIdStr();
        int courseId = chapter.getCourseId();
        String fileName = chapter.getCourseWareId()+"";
        String fileType = chapter.getFileExtension();

        String path = "";
        String parentPath;
        // Both branches use one format; the extension follows a literal dot, so it is expected
        // without one, e.g. "pdf".
        if(shouldStoreChapterExternally(chapter)){
            parentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            path = String.format("%s%s%s%s/%s.%s",parentPath, Storage,userId,courseId,fileName, fileType);
        } else {
            parentPath = context.getFilesDir().getPath();
            path = String.format("%s%s%s%s/%s.%s",parentPath,
                    Storage,userId,courseId,fileName, fileType);
        }

        return requireInside(parentPath + Storage, path);
    }

    /**
     * Canonicalizing resolves ".." and links, and the base plus a separator must prefix the
     * target, so a name like "../x" or the base itself throws; the path is returned as given.
     */
    private static String requireInside(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (!targetPath.startsWith(basePath + File.separator)) {
                throw new IllegalArgumentException("Invalid chapter path: " + path);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid chapter path: " + path, e);
        }
        return path;
    }

    private boolean shouldStoreChapterExternally(Chapter chapter) {
        CourseChapterToolFactory.CourseChapterType type =
                CourseChapterTypeMapController.getMapController().getTypeEnum(
                        chapter.getFileExtension());

        // Unknown extensions, videos and images stay internal, as does every chapter when external
        // storage is not writable.
        if(type != null && type != CourseChapterToolFactory.CourseChapterType.VIDEO
                && type != CourseChapterToolFactory.CourseChapterType.PNG
                && FileUtil.isExternalStorageWritable()){
            return true;
        }
        return false;
    }

}
