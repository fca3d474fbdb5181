/*
 * Shows a QR code built from a URL in the launching intent, in a pinch-zoom image view under a
 * title taken from the same intent data. The code is square, with a side equal to the shorter
 * screen dimension minus 10dp.
 */
package imgSelector.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.jg.cloudapp.R;

import imgSelector.view.PinchImageView;

import qrCode.QRCodeHelper;

import utils.AcUtils;
import utils.DisplayUtils;
import utils.IntentMsg;
import utils.SystemBarManager;

import views.BraceTitle;

public class SimpleImgActivity extends Activity {

    @BindView(R.id.title)
    public BraceTitle title;
    @BindView(R.id.piv)
    public PinchImageView piv;

    /**
     * The title's left icon closes the screen.
     */
    @OnClick(R.id.title_left_iv)
    public void click(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_simple_img);
        // Binding must follow setContentView so that the annotated fields find their views.
        ButterKnife.bind(this);
        View statusView = title.getStatusView();
        SystemBarManager.setTopState(this, statusView);

        int h = DisplayUtils.getScreenH(this);
        int w = DisplayUtils.getScreenW(this);
        // On a 1080x1920 screen at density 3, the side is 1080 - 30 = 1050 px, which fits in
        // either orientation.
        int min = Math.min(h, w);
        int padding = DisplayUtils.dp2px(this, 10);
        int size = min - padding;

        IntentMsg extra = AcUtils.getExtraIntentMsg(this);
        // A missing extra or field leaves the default title and an empty image.
        if (extra != null && extra.titleName != null) title.setTitleText(extra.titleName);
        if (extra != null && extra.url != null) {
            try {
                Bitmap code = QRCodeHelper.createQRCode(extra.url, size);
                piv.setImageBitmap(code);
            } catch (WriterException e) {
                // Only a stack trace is printed if encoding fails, and the image stays empty.
                e.printStackTrace();
            }
        }
    }
}
