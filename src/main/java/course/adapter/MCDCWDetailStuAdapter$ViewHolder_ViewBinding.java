/*
 * Butter Knife view binding for MCDCWDetailStuAdapter.ViewHolder. The constructor finds four views
 * in a student row and stores them on the holder: the round avatar, the name, the number and the
 * time. unbind nulls all four and can succeed only once.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import views.round.CircleImageView;

public class MCDCWDetailStuAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MCDCWDetailStuAdapter.ViewHolder target;

  @UiThread
  public MCDCWDetailStuAdapter$ViewHolder_ViewBinding(MCDCWDetailStuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails immediately if the layout lacks a view with this id or the view
    // has a different type.
    target.head = Utils.findRequiredViewAsType(source, R.id.activity_mcdcw_detail_stu_item_head, "field 'head'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.activity_mcdcw_detail_stu_item_name, "field 'txtName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.activity_mcdcw_detail_stu_item_number, "field 'txtNumber'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.activity_mcdcw_detail_stu_item_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDCWDetailStuAdapter.ViewHolder target = this.target;
    // target is cleared first, so a second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.txtName = null;
    target.txtNumber = null;
    target.txtTime = null;
  }
}
