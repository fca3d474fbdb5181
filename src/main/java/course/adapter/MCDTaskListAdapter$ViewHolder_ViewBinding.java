/*
 * Fills the view fields of a MCDTaskListAdapter.ViewHolder from a row view when it is constructed,
 * and clears them again in unbind. Each lookup goes through Butter Knife's findRequiredViewAsType,
 * which throws if the id is missing from the row view or the view is not of the requested class.
 * The binding keeps its target until unbind runs, and it can be unbound only once.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class MCDTaskListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MCDTaskListAdapter.ViewHolder target;

  @UiThread
  public MCDTaskListAdapter$ViewHolder_ViewBinding(MCDTaskListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_task_item_logo, "field 'imgLogo'", ImageView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_task_item_more, "field 'imgMore'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_task_item_title, "field 'txtTitle'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_task_item_time, "field 'txtTime'", TextView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_task_item_state, "field 'txtState'", TextView.class);
    target.txtParticipate = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_task_item_participate, "field 'txtParticipate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDTaskListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws here, so the fields are never
    // cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so this binding no longer holds the
    // holder once unbind returns.
    this.target = null;

    target.imgLogo = null;
    target.imgMore = null;
    target.txtTitle = null;
    target.txtTime = null;
    target.txtState = null;
    target.txtParticipate = null;
  }
}
