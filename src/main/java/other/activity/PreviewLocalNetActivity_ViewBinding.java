/*
 * Sets progressBar and imgPreview by id from the source view, or the decor view by default. Clicks
 * on the image go to rootClick through a debouncing listener, which ignores rapid repeat clicks.
 * The image view is kept in the view field so unbind can remove its listener. unbind clears the
 * target fields and the listener once; a second call throws IllegalStateException.
 */
package other.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import imgSelector.view.PinchImageView;

public class PreviewLocalNetActivity_ViewBinding implements Unbinder {
  public PreviewLocalNetActivity target;

  public View view;

  @UiThread
  public PreviewLocalNetActivity_ViewBinding(PreviewLocalNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewLocalNetActivity_ViewBinding(final PreviewLocalNetActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.activity_image_preview_loading, "field 'progressBar'", ProgressBar.class);
    // One lookup serves both the field and the click method, so the error message names both.
    view = Utils.findRequiredView(source, R.id.activity_image_preview_img, "field 'imgPreview' and method 'rootClick'");
    target.imgPreview = Utils.castView(view, R.id.activity_image_preview_img, "field 'imgPreview'", PinchImageView.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rootClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewLocalNetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.imgPreview = null;

    view.setOnClickListener(null);
    view = null;
  }
}
