/*
 * Acts as the butterknife Unbinder for JalteNexReportActivity, binding its tvToolbarRight field by
 * ID. It searches the window's decor view unless a root is given. unbind() nulls the field and
 * boundTarget, so calling it twice throws IllegalStateException.
 */
package jalteNex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class JalteNexReportActivity_ViewBinding implements Unbinder {
  public JalteNexReportActivity boundTarget;

  @UiThread
  public JalteNexReportActivity_ViewBinding(JalteNexReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JalteNexReportActivity_ViewBinding(JalteNexReportActivity target, View source) {
    boundTarget = target;

    // The lookup fails if the layout lacks this ID or the view is not a TextView.
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JalteNexReportActivity target = boundTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundTarget = null;

    target.tvToolbarRight = null;
  }
}
