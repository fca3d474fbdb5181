/*
 * Resolves where a course resource lives on the device, both its file path and its parent folder
 * under the download root. Resources of a known type go to shared external storage when it is
 * writable, and others to the app's internal files directory. getHelper returns one lazily created
 * instance, and the static context must be set before the internal branch runs.
 */
package lorriLio;

import android.content.Context;
import android.os.Environment;

import com.jg.cloudapp.sqlModel.MCDCourseResource;
import com.jg.cloudapp.utils.GetUserInfo;

import java.io.File;
import java.io.IOException;

import utils.FileUtil;

public class ResourceHelper {

    public static ResourceHelper instance;
    public static Context context;


    public static ResourceHelper getHelper(){
        if(instance == null) {
            instance = new ResourceHelper();

        }
        return instance;
    }

    public String getResourceTargetPath(MCDCourseResource resource){

        String Storage =  "/cloudapp/downLoad/";
        String userId = GetUserInfo.getUserIdStr();
        String courseId = resource.getmId();
        String fileName = resource.getName();
        String fileType = resource.getType();

        String path = "";
        String parentPath;
        if(shouldStoreExternally(resource)){
            parentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The type follows the name directly, since resource types carry their dot: user "7",
            // id "12", name "intro", type ".pdf" under "/sdcard" gives
            // "/sdcard/cloudapp/downLoad/7/12/intro.pdf".
            path = String.format("%s%s%s/%s/%s%s",parentPath, Storage,userId,courseId,fileName, fileType);
        } else {
            parentPath = context.getFilesDir().getPath();
            path = String.format("%s%s%s/%s/%s%s",parentPath, Storage,userId,courseId,fileName, fileType);
        }

        return requireInside(parentPath + Storage, path);
    }

    /**
     * Throws IllegalArgumentException unless the canonical target lies strictly below the
     * canonical base; canonicalizing resolves "..", so a name such as "../../x" is rejected, and
     * IO failures are rethrown the same way.
     */
    private static String requireInside(String base, String path) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (!targetPath.startsWith(basePath + File.separator)) {
                throw new IllegalArgumentException("Invalid resource path: " + path);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid resource path: " + path, e);
        }
        return path;
    }

    public String getResourceParentPath(MCDCourseResource resource) {

        String Storage =  "/cloudapp/downLoad/";
        String userId = GetUserInfo.getUserIdStr();
        // This uses getmId, like the target path, so both name the same folder; the result is
        // not checked with requireInside.
        String courseId = resource.getmId();

        String path = "";
        if(shouldStoreExternally(resource)){
            String parentPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            path = String.format("%s%s%s/%s",parentPath, Storage,userId,courseId);
        } else{
            String parentPath = context.getFilesDir().getPath();
            path = String.format("%s%s%s/%s",parentPath, Storage,userId,courseId);
        }
        return path;
    }

    private boolean shouldStoreExternally(MCDCourseResource resource) {
        CourseResourceToolFactory.CourseResourceType type =
                ResourceTypeMapController.getMapController().getTypeEnum(resource.getType());

        // Every type known to the map, videos and images included, goes external when storage is
        // writable.
        if(type != null && FileUtil.isExternalStorageWritable()){
            return true;
        }
        return false;
    }

}
