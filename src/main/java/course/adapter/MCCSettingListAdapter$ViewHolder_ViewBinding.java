/*
 * Butter Knife view binding for MCCSettingListAdapter.ViewHolder. The constructor finds the single
 * name TextView in a history row and stores it on the holder, and unbind clears it again. unbind
 * is allowed once per binding object.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class MCCSettingListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MCCSettingListAdapter.ViewHolder target;

  @UiThread
  public MCCSettingListAdapter$ViewHolder_ViewBinding(MCCSettingListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.activity_mcc_set_name_history_item_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCCSettingListAdapter.ViewHolder target = this.target;
    // Nulling target on the first call makes any repeated unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
