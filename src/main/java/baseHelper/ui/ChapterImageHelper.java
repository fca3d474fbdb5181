/*
 * Draws a bitmap filled with a background colour and, when text is given, the text in bold
 * anti-aliased paint near the centre, then wraps it as a Drawable. The two createChapterBitmap
 * overloads keep only the first character of a nickname and request a 50dp square with 25dp text.
 * They differ only in background: one picks it from a gender code, the other uses a fixed colour.
 */
package baseHelper.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jg.cloudapp.R;

import utils.AcUtils;
import utils.DisplayUtils;
import utils.logUtil.AppLog;

/**
 * 用于只有名称而没有图片的时候，显示名称首字母图标
 */
public class ChapterImageHelper {
    /**
     * @param chapterSizeDp   绘制的尺寸
     * @param backgroundColor 绘制的背景色
     */
    public static Bitmap create(Context ctx, String chapter, float chapterSizeDp, int height, int width, int chapterColor, int backgroundColor) {
        // Only the text size is given in dp and converted here; width and height arrive already in
        // pixels.
        int chapterSize = DisplayUtils.dp2px(ctx, chapterSizeDp);

        // 生成指定尺寸的图形区域
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // 设置区域的背景色
        canvas.drawColor(backgroundColor);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 画笔
        paint.setTextSize(chapterSize); // 尺寸
        paint.setColor(chapterColor); // 字体颜色
        paint.setTypeface(Typeface.DEFAULT_BOLD);// 粗体
        // 计算绘制的起始坐标
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Gap between the font's top and ascent lines. It is subtracted from the measured text
        // height so the baseline sits slightly higher.
        float fixHeight = Math.abs(fontMetrics.ascent - fontMetrics.top);

        if (chapter != null && chapter.length() > 0) {
            float char_width;
            Rect bounds = new Rect();
            String firstChatracter = String.valueOf(chapter.charAt(0));
            // Half the first character's width is used as the horizontal offset. A single
            // character is centred, and longer text runs further to the right.
            char_width = paint.measureText(firstChatracter) / 2;//首字符宽度的一半
            paint.getTextBounds(chapter, 0, chapter.length(), bounds);
            float chapter_width = bounds.width();
            float chapter_height = bounds.height() - fixHeight;
            // Both halves use integer division on width and height. Example: height 150, bounds
            // height 30 and gap 4 give a baseline at 75 + (30 - 4) / 2 = 88.
            canvas.drawText(chapter, (width / 2) - char_width, ((height / 2) + chapter_height / 2), paint);

        }
        // A null or empty text skips drawing and leaves a plain background-coloured bitmap.
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    public static Drawable createChapterBitmap(Context context, String nick, int gender) {
        String chapter = null;
        if (nick != null && nick.length() >= 1) {
            char char_keshi = nick.charAt(0);
            chapter = String.valueOf(char_keshi);
        }
        int chapterColor = AcUtils.getResColor(context, R.color.white);
        int backgroundColor = AcUtils.getResColor(context, R.color.cor_gender_unknown);

        // Gender codes other than 0, 1 and 2 keep the unknown-gender colour set just above.
        if (gender == 0) {
            backgroundColor = AcUtils.getResColor(context, R.color.cor_gender_unknown);
        }
        if (gender == 1) {
            backgroundColor = AcUtils.getResColor(context, R.color.cor_gender_male);
        }
        if (gender == 2) {
            backgroundColor = AcUtils.getResColor(context, R.color.cor_gender_female);
        }
        // The same pixel size is passed as both height and width, so the image is square.
        int imgSize = DisplayUtils.dp2px(context, 50);
        Drawable drawable = new BitmapDrawable(ChapterImageHelper.create(context, chapter, 25, imgSize, imgSize, chapterColor, backgroundColor));
        AppLog.i("chapterImage", "create chapterImage:" + nick);
        return drawable;
    }

    public static Drawable createChapterBitmap(Context context, String nick ) {
        String chapter = null;
        if (nick != null && nick.length() >= 1) {
            char char_keshi = nick.charAt(0);
            chapter = String.valueOf(char_keshi);
        }
        int chapterColor = AcUtils.getResColor(context, R.color.white);
        int backgroundColor = AcUtils.getResColor(context, R.color.cor_5895ff);
        int imgSize = DisplayUtils.dp2px(context, 50);
        Drawable drawable = new BitmapDrawable(ChapterImageHelper.create(context, chapter, 25, imgSize, imgSize, chapterColor, backgroundColor));
        AppLog.i("chapterImage", "create chapterImage:" + nick);
        return drawable;
    }

}
