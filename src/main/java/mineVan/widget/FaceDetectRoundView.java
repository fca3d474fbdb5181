package mineVan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import utils.AcUtils;
import utils.AppLog;
import utils.CheckIsNull;
import utils.DisplayUtils;

/**
 * 检测人脸，圆形裁剪，带进度条
 */
public class FaceDetectRoundView extends View {

    public static final String TAG = FaceDetectRoundView.class.getSimpleName();

    public static final int COLOR_BG = Color.parseColor("#FFFFFF");
    public static final int COLOR_PROGRESS_BG = Color.parseColor("#ECECEC");
    public static final int COLOR_PROGRESS = Color.parseColor("#5895FF");
    public static final int COLOR_ROUND = Color.parseColor("#5895FF");
    public static final int COLOR_TOP_TIP_TEXT = Color.parseColor("#FFFFFF");
    public static final int COLOR_TIP_BG = Color.parseColor("#55000000");

    public Paint mBGPaint; // BACK-ground paint
    public Paint mProgressPaint;  // Progress paint
    public Paint mTipBgPaint;  // Top tip text and progress tip text background paint.
    public Paint mTipTextPaint;  // Top tip text and progress tip text paint.
    public Paint mFaceRoundPaint; // face paint

    public final int mProgressWidth;// progress line width
    public final int mProgressSpace; // progress and arc round space.
    public final int mTopTipOffsetY; // Top tip text offsetY
    public final int mTipTextSize;

    // 文字信息显示的背景，以及文字显示的padding值
    public final int mSuccessTipPH;
    public final int mSuccessTipPV;

    public Path mProgressPath;// progress path
    public final Path mTopTipBgPath;  // Top tip text background path

    public final RectF mRectF; // progress arc value ,arcRect.
    public final RectF mSuccessRectF;  // progress tip text background rect.

    // 绘制进度条的开始角度和结束角度
    public final int mProgressStartAngle = 105;
    /**
     * mProgressEndAngle is passed to addArc as the sweep, not an end angle. Starting at 105°
     * clockwise from 3 o'clock and sweeping 330° ends at 75°, leaving a 30° gap centred at the
     * bottom.
     */
    public final int mProgressEndAngle = 330;

    // 顶部提示文字背景路径的开始角度和结束角度
    public final int mTopTipBgStartAngle = -150;
    /**
     * From -150° to -30° is a 120° arc centred on the top of the circle.
     */
    public final int mTopTipBgEndAngle = -30;

    public static final float HEIGHT_RATIO = 0.22F; // Face position Y reduced ratio. 0--1
    public static final float HEIGHT_EXT_RATIO = 0.2F; // man detect area extended ratio. 0--1
    public static final float WIDTH_SPACE_RATIO = 0.4F; //  people face radio for a single space on the screen.


    public static final int PROGRESS_WIDTH = 5;
    public static final int PROGRESS_SPACE = 3;
    public static final int TOP_TIP_TEXT_OFFSET_Y = 3;
    public static final int TIP_TEXT_SIZE = 15;

    public static final int SUCCESS_TIP_TEXT_PADDING_HORIZONTAL = 15;
    public static final int SUCCESS_TIP_TEXT_PADDING_VERTICAL = 10;

    public static final int PATH_WIDTH = 5;
    public static final int CORNER_WIDTH = 3;

    public float mX;// circle center of X. or draw arc center.
    public float mY;// circle center of Y. or draw arg center;
    public float mR;// circle radius.

    public int mCurrentProgress;
    public int mTotalProgress;

    public Rect mFaceRect; // 人脸圆形区域
    public Rect mFaceDetectRect; // to detect face rect

    public static final float SURFACE_RATIO = 0.75F; // .3 / .4

    public String mTopTipText; // top tip string

    public String mSuccessTipText; // show success tip after face verify.

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);// If not set this, we can't draw paint then call: mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR))

        final float mScaleDensity = DisplayUtils.dp2px(context, PATH_WIDTH);
        final float successTipBgCorner = DisplayUtils.dp2px(context, CORNER_WIDTH);
        mProgressWidth = DisplayUtils.dp2px(context, PROGRESS_WIDTH);
        mProgressSpace = DisplayUtils.dp2px(context, PROGRESS_SPACE);
        mTopTipOffsetY = DisplayUtils.dp2px(context, TOP_TIP_TEXT_OFFSET_Y);
        mTipTextSize = DisplayUtils.dp2px(context, TIP_TEXT_SIZE);

        // 文字信息显示的背景和文字显示的padding值
        mSuccessTipPH = DisplayUtils.dp2px(context, SUCCESS_TIP_TEXT_PADDING_HORIZONTAL);
        mSuccessTipPV = DisplayUtils.dp2px(context, SUCCESS_TIP_TEXT_PADDING_VERTICAL);

        mRectF = new RectF();
        mSuccessRectF = new RectF();

        // paint and draw view bg
        mBGPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBGPaint.setColor(COLOR_BG);
        mBGPaint.setStyle(Paint.Style.FILL);
        mBGPaint.setAntiAlias(true);
        mBGPaint.setDither(true);

        // paint and draw progress
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setColor(COLOR_PROGRESS_BG);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);//设置线冒样式，实心圆 default is BUTT
        mProgressPaint.setStrokeWidth(mScaleDensity);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setDither(true);
        mProgressPath = new Path();

        // Path draw arc for top tip text background.
        mTopTipBgPath = new Path();

        // paint  top tip text background
        mTipBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipBgPaint.setColor(COLOR_TIP_BG);
        mTipBgPaint.setStrokeWidth(successTipBgCorner);
        mTipBgPaint.setStyle(Paint.Style.FILL);
        mTipBgPaint.setAntiAlias(true);
        mTipBgPaint.setDither(true);

        // paint top tip text
        mTipTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipTextPaint.setColor(COLOR_TOP_TIP_TEXT);
        mTipTextPaint.setTextSize(mTipTextSize);
        mTipTextPaint.setTextAlign(Paint.Align.CENTER);
        mTipTextPaint.setStyle(Paint.Style.FILL);
        mTipTextPaint.setAntiAlias(true);
        mTipTextPaint.setDither(true);

        // paint  and draw people face.
        mFaceRoundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFaceRoundPaint.setColor(COLOR_ROUND);
        mFaceRoundPaint.setStyle(Paint.Style.FILL);
        // CLEAR erases whatever is already drawn under the circle, leaving a see-through hole in
        // the white background.
        mFaceRoundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mFaceRoundPaint.setAntiAlias(true);
        mFaceRoundPaint.setDither(true);
    }

    /**
     * Example for a 1080x1920 view: x=540, y=960-211.2=748.8, rSpace=216, r=324 and hR=388.8. That
     * gives mFaceRect (216,424,864,1072). The detect rect is taller than the face rect by
     * r*HEIGHT_EXT_RATIO above and below.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        float x = width / 2f;
        float y = height / 2f - height / 2f * HEIGHT_RATIO;
        float rSpace = width / 2f * WIDTH_SPACE_RATIO;
        float r = width / 2f - rSpace; // face radius
        float hR = r + r * HEIGHT_EXT_RATIO;
        // Both rects are created on the first layout and updated in place on every later layout,
        // together with mX, mY and mR.
        if (mFaceRect == null) {
            mFaceRect = new Rect();
        }
        mFaceRect.set(((int) (x - r)), ((int) (y - r)), ((int) (x + r)), ((int) (y + r)));
        if (mFaceDetectRect == null) {
            mFaceDetectRect = new Rect();
        }
        // 人脸检测的高度，必须大于给显示的高度
        mFaceDetectRect.set(((int) (x - r)), ((int) (y - hR)), ((int) (x + r)), ((int) (y + hR)));
        mX = x;
        mY = y;
        mR = r;
    }

    /**
     * Draw order matters. The white background comes first, then the arcs outside the circle, then
     * the clearing circle, and finally the tips, which are drawn over the hole.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(COLOR_BG & 0);

        canvas.drawPaint(mBGPaint);

        // Draw the progress bg path of arc
        mProgressPaint.setColor(COLOR_PROGRESS_BG);
        // The arc sits mProgressWidth+mProgressSpace outside the face circle, so the clearing
        // circle of radius mR does not erase it.
        int radius = (int) (mR + mProgressWidth + mProgressSpace);
        mRectF.left = mX - radius;
        mRectF.top = mY - radius;
        mRectF.right = mX + radius;
        mRectF.bottom = mY + radius;
        mProgressPath.reset();
        mProgressPath.addArc(mRectF, mProgressStartAngle, mProgressEndAngle);
        canvas.drawPath(mProgressPath, mProgressPaint);

        // Draw the progress path of arc
        if (mTotalProgress > 0) {
            // Clamped so the sweep never exceeds the 330° of the background arc.
            if (mCurrentProgress > mTotalProgress) {
                mCurrentProgress = mTotalProgress;
            }
            // For example, 4 of 10 gives 0.4*330 = 132°.
            int targetAngle = (int) (((float) mCurrentProgress / mTotalProgress) * mProgressEndAngle);
            AppLog.i("#FACED", "currentP:" + mCurrentProgress + " totalP:" + mTotalProgress + " angle:" + targetAngle);
            mProgressPaint.setColor(COLOR_PROGRESS);
            mProgressPath.reset();
            mProgressPath.addArc(mRectF, mProgressStartAngle, targetAngle);
            canvas.drawPath(mProgressPath, mProgressPaint);
        }

        // draw face
        canvas.drawCircle(mX, mY, mR, mFaceRoundPaint);

        AppLog.i("setTopTipText", "mTopTipText:" + mTopTipText);

        // Draw top tip text .
        if (!CheckIsNull.checkStringBoolean(mTopTipText)) {

            mRectF.left = mX - mR;
            mRectF.top = mY - mR;
            mRectF.right = mX + mR;
            mRectF.bottom = mY + mR;
            mTopTipBgPath.reset();
            // With FILL style the arc closes along its chord, giving a filled segment across the
            // top of the circle.
            mTopTipBgPath.addArc(mRectF, mTopTipBgStartAngle, Math.abs(mTopTipBgEndAngle - mTopTipBgStartAngle));
            canvas.drawPath(mTopTipBgPath, mTipBgPaint);

            // Half of the 120° sweep, which is 60°.
            int angel = Math.abs(mTopTipBgStartAngle - mTopTipBgEndAngle) / 2;
            // height of the arc segment above the tip background chord
            double arcHeight = mR - Math.cos(Math.toRadians(angel)) * mR;
            // arcHeight = mR*(1-cos 60°) = mR/2. For example, mR=324 gives 162.
            double rectFTop = mY - mR;
            // This reduces to top + arcHeight/2 + mTipTextSize/2, which places the text's baseline
            // so the text sits about mid-segment. With mR=324 and text size 45 that is top+81+22 =
            // top+103, before mTopTipOffsetY.
            float tipY = (float) (rectFTop + arcHeight - (arcHeight / 2.0 - mTipTextSize / 2));
            tipY += mTopTipOffsetY;

            canvas.drawText(mTopTipText, mX, tipY, mTipTextPaint);
        }

        // 绘制验证成功的提示
        if (!CheckIsNull.checkStringBoolean(mSuccessTipText)) {
            float tipTextW = mTipTextPaint.measureText(mSuccessTipText);
            int hW = (int) (tipTextW / 2f);
            int hH = mTipTextSize / 2;
            AppLog.i("setTopTipText", "mX:" + mX + " mY:" + mY + " hW:" + hW + " hH:" + hH + " successTipPH:" + mSuccessTipPH + " mSuccessTipPV:" + mSuccessTipPV);
            // The rect is centred on the circle centre and spans half the text width plus
            // mSuccessTipPH on each side, and half the text size plus mSuccessTipPV above and
            // below.
            mSuccessRectF.left = mX - hW - mSuccessTipPH;
            mSuccessRectF.top = mY - hH - mSuccessTipPV;
            mSuccessRectF.right = mX + hW + mSuccessTipPH;
            mSuccessRectF.bottom = mY + hH + mSuccessTipPV;

            canvas.drawRect(mSuccessRectF, mTipBgPaint);
            // The baseline at mY+hH keeps the glyphs roughly centred on mY.
            canvas.drawText(mSuccessTipText, mX, mY + hH, mTipTextPaint);
        }
    }

    /**
     * postInvalidate may be called from any thread. The text setters below call invalidate and
     * need the UI thread.
     */
    public void processDrawState(int currentProgress) {
        this.mCurrentProgress = currentProgress;
        postInvalidate();
    }

    /**
     * 验证人脸的检测区域
     */
    public Rect getFaceRoundRect() {
        if (mFaceRect != null) {
            Log.e(TAG, mFaceRect.toString());
        }
        return mFaceRect;
    }

    /**
     * Example with sw=1080, pw=720, ph=1280: w=324, x=360, y=499.2 and r=min(360,324)=324, so
     * hR=388.8. The result is Rect(36,110,684,888).
     */
    public static Rect getPreviewDetectRect(int sw, int pw, int ph) {
        // sw / 2 is integer division, done before the ratio is applied.
        float w = sw / 2 - sw / 2 * WIDTH_SPACE_RATIO; // face radius
        float x = pw / 2;
        float y = ph / 2 - ph / 2 * HEIGHT_RATIO;
        float r;
        // The radius is capped at half of pw, so the rect stays within the preview width.
        if (pw / 2 > w) {
            r = w;
        } else {
            r = pw / 2;
        }
        float hR = r + r * HEIGHT_EXT_RATIO;
        return new Rect(((int) (x - r)), ((int) (y - hR)), ((int) (x + r)), ((int) (y + hR)));
    }

    /**
     * @param topTipTextRes string res id. eg: @string/abc_xx
     */
    public void setTopTipText(@StringRes int topTipTextRes) {
        String text = AcUtils.getResString(getContext(),topTipTextRes);
        setTopTipText(text);
    }

    public void setTopTipText(String topTipText) {
        this.mTopTipText = topTipText;
        invalidate();
    }

    public void clearTopTipText() {
        this.mTopTipText = null;
        invalidate();
    }

    /**
     * @param successTipTextRes string res id. eg: @string/abc_xx
     */
    public void setSuccessTipText(@StringRes int successTipTextRes) {
        String text = AcUtils.getResString(getContext(),successTipTextRes);
        setSuccessTipText(text);
    }

    /**
     * Shows the success tip and fills the progress.
     */
    public void setSuccessTipText(String successTipText) {
        this.mSuccessTipText = successTipText;
        // Fills the whole arc. The arc is still drawn only when mTotalProgress > 0.
        this.mCurrentProgress = Math.max(1,this.mTotalProgress);
        invalidate();
    }

    public void clearSuccessTipText() {
        this.mSuccessTipText = null;
        invalidate();
    }

    /**
     * set the total progress count for passing animation time.
     */
    public void setTotalProgress(int totalProgress) {
        // No redraw happens here; the new total takes effect on the next draw.
        this.mTotalProgress = totalProgress;
    }

}
