/*
 * Opens an image resource in a preview, from its local file when downloaded and otherwise from its
 * download URL; a null resource only shows a toast.
 */
package lorriLio;

import android.content.Context;

import com.jg.cloudapp.sqlModel.MCDCourseResource;

import utils.AcUtils;
import utils.ToastUtils;

public class OpenPNGTool extends ResourceTool{


    public Context context;

    public boolean downloaded = false;
    public OpenPNGTool(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void openCourseResource(MCDCourseResource resource) {
        if(resource == null){
            ToastUtils.showString("null lesson");
            return;
        }
        String localStr;
        // Only status 3 selects the local target path; the downloaded field tells startPreview
        // which kind of location it receives.
        if(resource.getDownloadStatus() == 3){
            localStr = ResourceHelper.getHelper().getResourceTargetPath(resource);
            downloaded = true;
        } else {
            localStr = resource.getDownloadUrl();
            downloaded = false;
        }

        AcUtils.startPreview(context,localStr,downloaded);
    }

}
