/*
 * Binds MainMyCourseFragment's view fields and attaches debounced click listeners that forward to
 * emptyCreateGroupClick and createGroupClick. It keeps its own references to both clickable views,
 * including createClassGroup, which has no field on the fragment, so that unbind can detach their
 * listeners.
 */
package main.aui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class MainMyCourseFragment_ViewBinding implements Unbinder {
  public MainMyCourseFragment target;

  public View vCreateClassGroupView;

  public View createClassGroupView;

  @UiThread
  public MainMyCourseFragment_ViewBinding(final MainMyCourseFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.vCreateClassGroup, "field 'vCreateClassGroup' and method 'emptyCreateGroupClick'");
    target.vCreateClassGroup = view;
    vCreateClassGroupView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes too soon after a previous
    // one, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyCreateGroupClick(p0);
      }
    });
    target.tvCreateOrJoinCourseGroup = Utils.findRequiredViewAsType(source, R.id.tvCreateOrJoinCourseGroup, "field 'tvCreateOrJoinCourseGroup'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.createClassGroup, "method 'createGroupClick'");
    createClassGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createGroupClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMyCourseFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.vCreateClassGroup = null;
    target.tvCreateOrJoinCourseGroup = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Listeners are removed through the views kept here, since the fragment holds no reference to
    // createClassGroup.
    vCreateClassGroupView.setOnClickListener(null);
    vCreateClassGroupView = null;
    createClassGroupView.setOnClickListener(null);
    createClassGroupView = null;
  }
}
