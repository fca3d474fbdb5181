// Stand-in for BGAQRCode-Android (the served 1.1.x lacks Delegate.onCameraAmbientBrightnessChanged; and there is no camera here): a plain stand-in that only lets the code run.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * 布局里用的扫码视图（ZXing 解码）；这里没有摄像头，行为同 QRCodeView。
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context) {
        super(context);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
