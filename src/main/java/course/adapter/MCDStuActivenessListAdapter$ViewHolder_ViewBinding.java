/*
 * Wires the five views of one student-activeness row into an
 * MCDStuActivenessListAdapter.ViewHolder, and unbind releases them again. The constructor must run
 * before any holder field is read. unbind works once, and a second call throws.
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

public class MCDStuActivenessListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MCDStuActivenessListAdapter.ViewHolder target;

  @UiThread
  public MCDStuActivenessListAdapter$ViewHolder_ViewBinding(MCDStuActivenessListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class. ButterKnife
    // throws if the id is absent from the row layout or the view has another type, and the quoted
    // field name goes into that error message.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_stu_activeness_item_head, "field 'imgHead'", CircleImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_stu_activeness_item_name, "field 'txtName'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_stu_activeness_item_number, "field 'txtNumber'", TextView.class);
    target.txtActiveness = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_stu_activeness_item_activeness, "field 'txtActiveness'", TextView.class);
    target.txtTag = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_stu_activeness_item_tag, "field 'txtTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDStuActivenessListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.txtName = null;
    target.txtNumber = null;
    target.txtActiveness = null;
    target.txtTag = null;
  }
}
