/*
 * Binds CopyToGroupActivity's two @BindView fields by looking up their ids under a root view,
 * failing if either view is missing or has the wrong type, and clears them again on unbind.
 */
package syteRix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class CopyToGroupActivity_ViewBinding implements Unbinder {
  public CopyToGroupActivity target;

  @UiThread
  public CopyToGroupActivity_ViewBinding(CopyToGroupActivity target) {
    // Without an explicit root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CopyToGroupActivity_ViewBinding(CopyToGroupActivity target, View source) {
    this.target = target;

    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CopyToGroupActivity target = this.target;
    // A second unbind is rejected because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvToolbarRight = null;
    target.recyclerView = null;
  }
}
