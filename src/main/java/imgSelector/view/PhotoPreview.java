/*
 * Shows a full-size preview of one image. The constructor inflates a layout with a PinchImageView
 * and a ProgressBar and makes itself the image's click and long-click handler. loadImage and
 * loadImageLoad hand a URI to Universal Image Loader, and its callback puts the bitmap, or a
 * load-failed drawable, into the image and hides the progress bar. Click and long-click listeners
 * given from outside are only stored here. onClick and onLongClick call them when the image itself
 * is tapped or held, passing the image view.
 */
package imgSelector.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jg.cloudapp.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import imgSelector.model.PhotoModel;

/**
 * 照片的预览预览控件，图片现在使用universal-image-loader加载
 */
public class PhotoPreview extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
    public Context context;
    /**
     * 图片控件
     */
    public PinchImageView imageView;
    /**
     * 图片加载进度条控件
     */
    public ProgressBar progressBar;
    /**
     * 首先保存外部提供的事件监听
     */
    public OnClickListener clickListener;
    public OnLongClickListener longClickListener;

    /**
     * These static accessors read the fields of a given preview; the anonymous load listeners use
     * them with PhotoPreview.this.
     */
    public static PinchImageView getImageView(PhotoPreview photoPreview) {
        return photoPreview.imageView;
    }
    public static ProgressBar getProgressBar(PhotoPreview photoPreview) {
        return photoPreview.progressBar;
    }



    public PhotoPreview(Context context) {
        super(context);
        this.context = context;
        // 加载PhotoPreview布局
        LayoutInflater.from(context)
                .inflate(R.layout.view_photopreview, this, true);

        // 初始化控件
        progressBar = (ProgressBar) findViewById(R.id.pb_loading_vpp);
        // The layout's view with this id must be a PinchImageView, or the cast throws
        // ClassCastException.
        imageView = (PinchImageView) findViewById(R.id.iv_content_vpp);

        // 设置监听
        imageView.setOnClickListener(this);
        // Both handlers sit on the image, not on this layout, so only touches on the image reach
        // the forwarded listeners.
        imageView.setOnLongClickListener(this);
    }

    /**
     * attrs and defStyle are not read; inflation from XML runs the same setup as the one-argument
     * constructor.
     */
    public PhotoPreview(Context context, AttributeSet attrs, int defStyle) {
        this(context);
    }

    public PhotoPreview(Context context, AttributeSet attrs) {
        this(context);
    }


    /**
     * 加载照片预览内容
     */
    public void loadImage(PhotoModel photoModel) {
        String uri = "file://" + photoModel.getOriginalPath();
        displayImage(uri);
    }

    private void displayImage(String uri) {
        // loadImage decodes without binding to any view, so the resulting bitmap is set on the
        // image by hand in the callback.
        ImageLoader.getInstance().loadImage(
                uri, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        getImageView(PhotoPreview.this).setImageBitmap(loadedImage);
                        // The progress bar is hidden only on completion or failure; a cancelled
                        // load leaves it showing.
                        getProgressBar(PhotoPreview.this).setVisibility(GONE);
                        // postInvalidate requests a redraw and may be called from a thread other
                        // than the UI thread.
                        PhotoPreview.this.postInvalidate();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure a fixed load-failed picture replaces the photo, and the
                        // progress bar is still hidden.
                        getImageView(PhotoPreview.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_picture_loadfailed));
                        getProgressBar(PhotoPreview.this).setVisibility(GONE);
                        PhotoPreview.this.postInvalidate();
                    }
                }
        );
    }

    /**
     * 加载相机图片
     *
     * @param path 相机图片路劲
     */
    public void loadImageLoad(String path) {
        String uri = TextUtils.isEmpty(path) ? "drawable://2131230859" : path;
        // The callbacks do the same as in displayImage.
        ImageLoader.getInstance().loadImage(
                uri, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        getImageView(PhotoPreview.this).setImageBitmap(loadedImage);
                        getProgressBar(PhotoPreview.this).setVisibility(GONE);
                        PhotoPreview.this.postInvalidate();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        getImageView(PhotoPreview.this).setImageDrawable(getResources().getDrawable(R.drawable.ic_picture_loadfailed));
                        getProgressBar(PhotoPreview.this).setVisibility(GONE);
                        PhotoPreview.this.postInvalidate();
                    }
                }
        );
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Overrides the View method only to store the listener, which is never attached to this
        // layout; onClick calls it for taps on the image.
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // 图片单击事件转交给外部监听
        if (v.getId() == R.id.iv_content_vpp) {
            if (clickListener != null) {
                clickListener.onClick(imageView);
            }
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        // 图片长按事件转交给外部监听
        if (v.getId() == R.id.iv_content_vpp) {
            if (longClickListener != null) {
                longClickListener.onLongClick(imageView);
            }
        }
        // Returns true even with no listener, so every long press on the image is consumed and no
        // ordinary click follows it.
        return true;
    }
}
