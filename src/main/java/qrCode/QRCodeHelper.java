/*
 * Turns text into QR code bitmaps with ZXing. encode builds the bit matrix and maps each module to
 * a black or white pixel. createQRCode uses medium error correction. The logo variant uses high
 * correction and paints the app icon on a white rounded square in the centre, so the code can
 * still be read with its middle covered.
 */
package qrCode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import application.MyApplication;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jg.cloudapp.R;

import java.util.EnumMap;
import java.util.Map;

import utils.logUtil.AppLog;

/**
 * 生成二维码图片
 */
public class QRCodeHelper {
    /**
     * 中间的图标占二维码边长的比例
     */
    public static final float LOGO_RATIO = 0.2f;

    /**
     * 生成边长为 size 像素的黑白二维码
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        return encode(content, size, ErrorCorrectionLevel.M);
    }

    /**
     * 生成中间带应用图标的二维码(纠错级别 H,图标遮住的部分仍可识别);
     * 生成失败返回 null,取不到图标时返回不带图标的二维码
     */
    public static Bitmap createQRCodeWithAppLogo(String content, int size) {
        Bitmap qr;
        try {
            qr = encode(content, size, ErrorCorrectionLevel.H);
        } catch (WriterException | IllegalArgumentException e) {
            AppLog.e("QRCodeHelper", e.getMessage() + "");
            return null;
        }
        Context context = MyApplication.getContext();
        Drawable logo = context == null ? null : ContextCompat.getDrawable(context, R.drawable.icon);
        if (logo == null) {
            return qr;
        }
        // For size 500 and ratio 0.2 the logo is 100 px; any size below 5 gives 0 and the plain
        // code is returned.
        int logoSize = (int) (size * LOGO_RATIO);
        if (logoSize <= 0) {
            return qr;
        }
        Canvas canvas = new Canvas(qr);
        // The logo is centred: with size 500 and logo 100, left and top are both (500 - 100) / 2 =
        // 200.
        float left = (size - logoSize) / 2f;
        float top = (size - logoSize) / 2f;
        // 图标下面垫一块白色圆角底
        float border = logoSize / 10f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(left - border, top - border, left + logoSize + border, top + logoSize + border),
                border, border, paint);
        // Bounds are whole pixels; the float offsets are truncated, so the logo covers 200 to 300
        // in the example above.
        logo.setBounds((int) left, (int) top, (int) left + logoSize, (int) top + logoSize);
        logo.draw(canvas);
        return qr;
    }

    public static Bitmap encode(String content, int size, ErrorCorrectionLevel level) throws WriterException {
        if (content == null || content.isEmpty() || size <= 0) {
            throw new IllegalArgumentException("content is empty or size <= 0");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        // A margin of 1 keeps the white quiet zone around the code narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // The size is read back from the matrix because it can be larger than the requested size
        // when that size is too small for the code.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row, so row y starts at index y * width.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
