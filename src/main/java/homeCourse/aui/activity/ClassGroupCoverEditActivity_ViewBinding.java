/*
 * Connects ClassGroupCoverEditActivity's bound fields and click handlers to views in its layout.
 * Construction looks up the toolbar, the toolbar-left icon and the cover image, assigning them to
 * the activity. It also attaches debouncing click listeners to the gallery and take-photo buttons,
 * which forward to onGalleryClick and onTakePhotoClick. unbind reverses this exactly once: it
 * clears the activity's fields and the button listeners, and a second call throws.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class ClassGroupCoverEditActivity_ViewBinding implements Unbinder {
  public ClassGroupCoverEditActivity activity;

  public View galleryButton;
  public View takePhotoButton;

  @UiThread
  public ClassGroupCoverEditActivity_ViewBinding(ClassGroupCoverEditActivity target) {
    // The window's decor view is the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassGroupCoverEditActivity_ViewBinding(final ClassGroupCoverEditActivity target, View source) {
    activity = target;

    // A required lookup fails if the id is absent or the view has the wrong type; the description
    // string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivToolbarLeft = Utils.findRequiredViewAsType(source, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
    target.ivClassGroupCover = Utils.findRequiredViewAsType(source, R.id.ivClassGroupCover, "field 'ivClassGroupCover'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnGallery, "method 'onGalleryClick'");
    galleryButton = view;
    // The debouncing listener ignores extra taps that arrive while a click is being handled, so a
    // fast double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGalleryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTakePhoto, "method 'onTakePhotoClick'");
    takePhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakePhotoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassGroupCoverEditActivity target = activity;
    // Because activity is set to null just below, a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.toolbar = null;
    target.ivToolbarLeft = null;
    target.ivClassGroupCover = null;

    // Removing the listeners stops the buttons from holding the anonymous listeners, which refer
    // to the activity.
    galleryButton.setOnClickListener(null);
    galleryButton = null;
    takePhotoButton.setOnClickListener(null);
    takePhotoButton = null;
  }
}
