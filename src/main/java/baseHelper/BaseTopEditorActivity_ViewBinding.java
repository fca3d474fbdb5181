/*
 * Assigns the activity's view fields from a root view and sends ivEdit clicks to editClick through
 * a debouncing listener. unbind later clears those fields and the listener.
 */
package baseHelper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class BaseTopEditorActivity_ViewBinding implements Unbinder {
  public BaseTopEditorActivity target;

  public View ivEditView;

  @UiThread
  public BaseTopEditorActivity_ViewBinding(BaseTopEditorActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTopEditorActivity_ViewBinding(final BaseTopEditorActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView call throws if the id is absent from the root view.
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.edtTop = Utils.findRequiredViewAsType(source, R.id.edtTop, "field 'edtTop'", DownListenerEditText.class);
    target.flPlaceHolder = Utils.findRequiredViewAsType(source, R.id.flPlaceHolder, "field 'flPlaceHolder'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'editClick'");
    ivEditView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTopEditorActivity target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.toolbar = null;
    target.refreshLayout = null;
    target.edtTop = null;
    target.flPlaceHolder = null;

    // Removing the listener drops its reference to the activity.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
  }
}
