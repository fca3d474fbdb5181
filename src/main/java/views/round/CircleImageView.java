/*
 * Draws the ImageView's drawable as a center-cropped circle inside the padded content area. Each
 * setImage override clears the cached bitmap and/or shader, and onSizeChanged clears the shader.
 * onDraw then rebuilds what is missing: it converts the drawable with toBitmap, then builds a
 * clamped BitmapShader whose matrix scales and centers the bitmap. The circle is painted with
 * bitmapPaint in place of the ImageView drawing.
 */
package views.round;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像:图片按中心裁剪后画在控件内切的圆里
 */
public class CircleImageView extends ImageView {
    /**
     * Anti-aliasing smooths the circle's edge.
     */
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every rebuild; setScale resets it before each use, so no older transform carries
     * over.
     */
    public final Matrix shaderMatrix = new Matrix();
    /**
     * Cached source image; null means onDraw must build it from the current drawable.
     */
    public Bitmap bitmap;
    /**
     * Null means the shader must be rebuilt for the current bitmap and size.
     */
    public BitmapShader shader;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = null;
        shader = null;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The bitmap is already known here, so only the shader is reset.
        bitmap = bm;
        shader = null;
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = null;
        shader = null;
        invalidate();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = null;
        shader = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The scale and offsets depend on the view size, so the shader is rebuilt; the bitmap is
        // kept.
        shader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Returning without super.onDraw means nothing at all is drawn.
        if (drawable == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding can take up the whole size, leaving no room to draw.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (bitmap == null) {
            bitmap = toBitmap(drawable, width, height);
            shader = null;
        }
        // toBitmap returns null when memory runs out, and the view stays blank.
        if (bitmap == null) {
            return;
        }
        if (shader == null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // 中心裁剪:短边铺满
            float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            // A 200x100 bitmap in a 100x100 area gets scale max(0.5, 1.0) = 1.0, and dx = (100 -
            // 200) / 2 = -50 centers it, cropping 50 px from each side.
            float dx = getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f;
            float dy = getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f;
            shaderMatrix.setScale(scale, scale);
            // Scaling comes before translating, so dx and dy are view pixels, not bitmap pixels.
            shaderMatrix.postTranslate(dx, dy);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
        }
        // The smaller side sets the diameter, so a 100x60 area gives radius 30.
        float radius = Math.min(width, height) / 2f;
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, radius, bitmapPaint);
    }

    public static Bitmap toBitmap(Drawable drawable, int width, int height) {
        // A BitmapDrawable's own bitmap is used directly, with no copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            // A drawable without a positive intrinsic size, and any ColorDrawable, is rendered at
            // the content size. Other drawables are rendered at their own size, and the shader
            // matrix scales them later.
            int w = drawable.getIntrinsicWidth() > 0 && !(drawable instanceof ColorDrawable) ? drawable.getIntrinsicWidth() : width;
            int h = drawable.getIntrinsicHeight() > 0 && !(drawable instanceof ColorDrawable) ? drawable.getIntrinsicHeight() : height;
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.TRANSPARENT);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return result;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
