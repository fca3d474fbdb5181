/*
 * Binds SimpleImgActivity's title and piv views from a root view and sends clicks on piv to
 * target.click through a debounced listener. The constructor fills the activity's fields and keeps
 * piv so unbind can later clear both fields and the listener; unbind may run only once.
 */
package imgSelector.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import imgSelector.view.PinchImageView;

import views.BraceTitle;

public class SimpleImgActivity_ViewBinding implements Unbinder {
  public SimpleImgActivity target;

  public View pivView;

  @UiThread
  public SimpleImgActivity_ViewBinding(SimpleImgActivity target) {
    // With no root given, views are found under the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleImgActivity_ViewBinding(final SimpleImgActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", BraceTitle.class);
    // Lookup fails with an error naming the field if R.id.piv is absent; the same view gets both
    // the field and the click handler.
    view = Utils.findRequiredView(source, R.id.piv, "field 'piv' and method 'click'");
    target.piv = Utils.castView(view, R.id.piv, "field 'piv'", PinchImageView.class);
    // Kept here because unbind nulls target.piv but still has to remove the listener.
    pivView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleImgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw above.
    this.target = null;

    target.title = null;
    target.piv = null;

    pivView.setOnClickListener(null);
    pivView = null;
  }
}
