/*
 * Shows a QR code for an in-class exercise. showBarcode stores a title and task ID both on the
 * fields and in the arguments bundle, and onCreateView reads them back, builds an exercise-start
 * address that carries the task ID, and renders it as a square bitmap. Tapping the image opens
 * SimpleImgActivity with that address and the title. Values passed to showBarcode after the view
 * exists are stored but not drawn until the view is created again.
 */
package course.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.jg.cloudapp.R;

import imgSelector.activity.SimpleImgActivity;

import qrCode.QRCodeHelper;

import utils.AcUtils;
import utils.DisplayUtils;
import utils.IntentMsg;

/**
 * Description: 练习课堂互动时显示的二维码视图
 */
public class MCDCourseTaskClassInter extends Fragment {
    public ImageView barcodeImage;

    //活动ID
    public String taskId;

    public String title;

    /**
     * Bundle keys shared by showBarcode and onCreateView, so the title and ID live in the
     * arguments that the framework keeps when it recreates the fragment.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_TASK_ID = "taskId";

    /**
     * The arguments bundle starts empty; showBarcode stores the title and ID in it.
     */
    public static MCDCourseTaskClassInter newInstance() {
        Bundle args = new Bundle();
        MCDCourseTaskClassInter fragment = new MCDCourseTaskClassInter();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示二维码
     *
     * @param title  标题
     * @param taskId 唯一ID
     */
    public void showBarcode(String title, String taskId) {
        this.title = title;
        this.taskId = taskId;
        // The bundle is null only when the fragment was built without newInstance; then the values
        // live in the fields alone.
        Bundle args = getArguments();
        if (args != null) {
            args.putString(ARG_TITLE, title);
            args.putString(ARG_TASK_ID, taskId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the default, so a missing key keeps whatever showBarcode
            // set on this instance.
            title = args.getString(ARG_TITLE, title);
            taskId = args.getString(ARG_TASK_ID, taskId);
        }
        View layout = inflater.inflate(R.layout.frag_layout_course_class_inter, container, false);
        barcodeImage = layout.findViewById(R.id.ivBarcode);
        //对应的地址
        String content = "https://api.exercise-service.example/CubeExercise/StartExercises?id=" + taskId + "&userId=" + 0 + "&clientEdition=" + 0;
        // The code is 120 dp wide, converted to pixels for the bitmap size.
        int qrWidthDp = 120;
        int imgWidth = DisplayUtils.dp2px(getContext(), qrWidthDp);
        try {
            Bitmap qr = QRCodeHelper.createQRCode(content, imgWidth);
            barcodeImage.setImageBitmap(qr);
            // The tap hands over the encoded address text, not the bitmap, together with the
            // title.
            barcodeImage.setOnClickListener(v -> {
                IntentMsg msg = new IntentMsg();
                msg.url=content;
                msg.titleName = title;
                AcUtils.launchActivity(getActivity(), SimpleImgActivity.class, msg);
            });
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return layout;
    }


}
