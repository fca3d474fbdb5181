/*
 * Wires MentorSearchActivity's annotated fields to views by id. The one-argument constructor
 * searches the activity's decor view, and the two-argument one searches any given root. unbind
 * nulls every field so the views are no longer referenced. The mapping is where field names differ
 * from ids: cancelSearch comes from llRight, refreshLayout from smartRefreshLayout and rcMentor
 * from recyclerView.
 */
package mentor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class MentorSearchActivity_ViewBinding implements Unbinder {
  private MentorSearchActivity target;

  @UiThread
  public MentorSearchActivity_ViewBinding(MentorSearchActivity target) {
    // Delegates to the two-argument constructor with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorSearchActivity_ViewBinding(MentorSearchActivity target, View source) {
    this.target = target;

    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    // vStartSearch and cancelSearch are plain View fields, so they are looked up without a type
    // check.
    target.vStartSearch = Utils.findRequiredView(source, R.id.vStartSearch, "field 'vStartSearch'");
    target.cancelSearch = Utils.findRequiredView(source, R.id.llRight, "field 'cancelSearch'");
    // The search box must be a DownListenerEditText; any other view type for edtSearch fails this
    // lookup.
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", DownListenerEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvSearchHeader = Utils.findRequiredViewAsType(source, R.id.tvSearchHeader, "field 'tvSearchHeader'", TextView.class);
    target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tvSearchHint, "field 'tvSearchHint'", TextView.class);
    target.rcMentor = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcMentor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorSearchActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarRight = null;
    target.vStartSearch = null;
    target.cancelSearch = null;
    target.edtSearch = null;
    target.refreshLayout = null;
    target.tvSearchHeader = null;
    target.tvSearchHint = null;
    // After this the activity must not touch any bound view, because every field is null.
    target.rcMentor = null;
  }
}
