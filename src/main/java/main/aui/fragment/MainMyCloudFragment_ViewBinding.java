/*
 * Binds the fields of a MainMyCloudFragment to views found by id under a given root, and clears
 * those fields again on unbind. Each lookup is a ButterKnife "required" lookup, so the constructor
 * must receive a root that already holds every listed id, or it throws.
 */
package main.aui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.fastScrollRecyclerView.FastScrollRecyclerView;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class MainMyCloudFragment_ViewBinding implements Unbinder {
  public MainMyCloudFragment target;

  @UiThread
  public MainMyCloudFragment_ViewBinding(MainMyCloudFragment target, View source) {
    this.target = target;

    // Each type-checked lookup also casts, so a view whose class does not match the field fails
    // here rather than later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FastScrollRecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.cloudFileOptionBar = Utils.findRequiredView(source, R.id.my_cloud_file_option_bar, "field 'cloudFileOptionBar'");
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMyCloudFragment target = this.target;
    // Unbinding is one-shot: the first call nulls target, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.cloudFileOptionBar = null;
    target.tvEmpty = null;
    target.ivEmpty = null;
  }
}
