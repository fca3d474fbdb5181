/*
 * Acts as the butterknife Unbinder for JalteNexProjectActivity, filling its @BindView fields with
 * views found by ID. Each lookup is required and fails when the ID is missing. Typed lookups also
 * fail when the view has another type. unbind() nulls the same fields and clears boundTarget, so a
 * second call throws.
 */
package jalteNex;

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

public class JalteNexProjectActivity_ViewBinding implements Unbinder {
  public JalteNexProjectActivity boundTarget;

  @UiThread
  public JalteNexProjectActivity_ViewBinding(JalteNexProjectActivity target) {
    // Without an explicit root, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JalteNexProjectActivity_ViewBinding(JalteNexProjectActivity target, View source) {
    boundTarget = target;

    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", DownListenerEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // vStartSearch and vComplete are plain View fields, so no cast is checked for them.
    target.vStartSearch = Utils.findRequiredView(source, R.id.vStartSearch, "field 'vStartSearch'");
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tvEmptyHint, "field 'tvEmptyHint'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vComplete = Utils.findRequiredView(source, R.id.tvComplete, "field 'vComplete'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JalteNexProjectActivity target = boundTarget;
    // boundTarget serves as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    boundTarget = null;

    target.tvToolbarRight = null;
    target.edtSearch = null;
    target.refreshLayout = null;
    target.vStartSearch = null;
    target.tvEmptyHint = null;
    target.recyclerView = null;
    target.vComplete = null;
  }
}
