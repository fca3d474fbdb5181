/*
 * Looks up the activity's nine bound views in a root view and assigns them to its fields, then
 * sets those fields back to null on unbind. The one-argument constructor uses the window's decor
 * view as the root, so the layout must already be set. Each lookup fails with the field named in
 * its message if the id is missing.
 */
package register.aui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

public class CompleteSelectClassActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it and so marks these bindings as released.
   */
  public CompleteSelectClassActivity target;

  @UiThread
  public CompleteSelectClassActivity_ViewBinding(CompleteSelectClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteSelectClassActivity_ViewBinding(CompleteSelectClassActivity target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    // The typed lookup also checks that the found view is of the stated class before it is
    // assigned.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", DownListenerEditText.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
    target.vSearchEmpty = Utils.findRequiredView(source, R.id.vSearchEmpty, "field 'vSearchEmpty'");
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.iconToolbarRight = Utils.findRequiredView(source, R.id.iconToolbarRight, "field 'iconToolbarRight'");
    target.vCreateMajorHint = Utils.findRequiredViewAsType(source, R.id.vCreateMajorHint, "field 'vCreateMajorHint'", TextView.class);
    target.vCreateMajor = Utils.findRequiredViewAsType(source, R.id.vCreateMajor, "field 'vCreateMajor'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteSelectClassActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so later unbind calls see that the bindings are gone.
    this.target = null;

    target.rootLayout = null;
    target.edtSearch = null;
    target.tvAll = null;
    target.vSearchEmpty = null;
    target.tvToolbarRight = null;
    target.iconToolbarRight = null;
    target.vCreateMajorHint = null;
    target.vCreateMajor = null;
    target.recyclerView = null;
  }
}
