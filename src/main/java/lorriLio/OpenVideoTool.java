/*
 * Handles opening a video resource, where a null resource shows a toast and returns early.
 */
package lorriLio;

import android.content.Context;

import com.jg.cloudapp.sqlModel.MCDCourseResource;

import java.io.File;

import utils.ToastUtils;

public class OpenVideoTool extends  ResourceTool {

    public Context context;

    public OpenVideoTool(Context mContext) {

        this.context = mContext;
    }

    @Override
    public void openCourseResource(MCDCourseResource resource) {
        if(resource == null){
            ToastUtils.showString("null resource");
            return;
        }
        // With status 3 the local target path is resolved, which can throw
        // IllegalArgumentException, and checked for a file; any other status, or a missing file,
        // reads the download URL.
        if(resource.getDownloadStatus() == 3){
            String resourcePath = ResourceHelper.getHelper().getResourceTargetPath(resource);
            File file = new File(resourcePath);
            if(!file.exists()){
                resource.getDownloadUrl();
            }
        } else {
            resource.getDownloadUrl();
        }

    }

}
