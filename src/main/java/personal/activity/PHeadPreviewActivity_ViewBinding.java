/*
 * Binds the preview activity's image and progress bar from a root view into the activity's fields,
 * and routes clicks on the image to rootClick through a debouncing listener. unbind undoes this by
 * clearing both fields and the click listener. The one-argument constructor uses the window's
 * decor view as the root, so the activity's content must already be set.
 */
package personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import imgSelector.view.PinchImageView;

public class PHeadPreviewActivity_ViewBinding implements Unbinder {
  public PHeadPreviewActivity target;

  public View view;

  @UiThread
  public PHeadPreviewActivity_ViewBinding(PHeadPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PHeadPreviewActivity_ViewBinding(final PHeadPreviewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_image_preview_img, "field 'imgPreview' and method 'rootClick'");
    target.imgPreview = Utils.castView(view, R.id.activity_image_preview_img, "field 'imgPreview'", PinchImageView.class);
    // The clicked view is kept in the field so that unbind can later remove its listener.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_image_preview_loading, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PHeadPreviewActivity target = this.target;
    // target is cleared before the views, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPreview = null;
    target.progressBar = null;

    view.setOnClickListener(null);
    view = null;
  }
}
