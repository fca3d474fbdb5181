/*
 * Wires the three buttons of a cloud file option bar to listeners the caller supplies, matched by
 * position.
 */
package albeRia.aui.util;

import android.view.View;

import com.jg.cloudapp.R;

public class OptionBarHelper {

    /**
     * 初始化我的空间的选项bar
     * @param cloudFileOptionBar
     * @param onBarClickListeners
     */
    public static void initMyCloudFileOptionBar(View cloudFileOptionBar, View.OnClickListener[] onBarClickListeners) {
        View addNewFolder = cloudFileOptionBar.findViewById(R.id.addNewFolder);
        View upload = cloudFileOptionBar.findViewById(R.id.upload);
        View sort = cloudFileOptionBar.findViewById(R.id.sort);

        // Index 0 goes to add folder, 1 to upload and 2 to sort. The array needs three entries,
        // and all three views must exist in the bar.
        addNewFolder.setOnClickListener(onBarClickListeners[0]);
        upload.setOnClickListener(onBarClickListeners[1]);
        sort.setOnClickListener(onBarClickListeners[2]);
    }

}
