package other;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;

import com.jg.cloudapp.R;

import utils.ToastUtils;

/**
 * 打开系统相册选一张图片,结果在 onActivityResult 的 data.getData() 中
 */
public class OpenAlbum {

    public static void openPick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // 没有相册应用时改用文件选择
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(content, requestCode);
            } catch (ActivityNotFoundException ex) {
                ToastUtils.showRes(R.string.action_failed);
            }
        }
    }
}
