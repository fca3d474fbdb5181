/*
 * Fills UnCommitExamFragment's recyclerView and tvEmpty fields from the inflated view and nulls
 * them on unbind. BaseFragment creates this binding through ButterKnife.bind in onCreateView and
 * calls unbind in onDestroyView.
 */
package albeRia.aui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class UnCommitExamFragment_ViewBinding implements Unbinder {
  public UnCommitExamFragment target;

  @UiThread
  public UnCommitExamFragment_ViewBinding(UnCommitExamFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is copied locally before the field is cleared, so the views can still be nulled after
    // the binding is marked cleared; a second unbind throws.
    UnCommitExamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmpty = null;
  }
}
