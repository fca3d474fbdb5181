/*
 * Binds the home activity's toolbar, tab bar, two image views and two plain views by id through
 * Butterknife's required-view lookups, which fail when a view is missing from the layout, and
 * clears them again on unbind.
 */
package main.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jg.cloudapp.R;

public class MainHomeActivity_ViewBinding implements Unbinder {
  public MainHomeActivity target;

  @UiThread
  public MainHomeActivity_ViewBinding(MainHomeActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainHomeActivity_ViewBinding(MainHomeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.ivFlyingCloudFile = Utils.findRequiredViewAsType(source, R.id.ivFlyingCloudFile, "field 'ivFlyingCloudFile'", ImageView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.ivToolbarRight, "field 'ivToolbarRight'", ImageView.class);
    target.vMyCloudAnchor = Utils.findRequiredView(source, R.id.vMyCloudAnchor, "field 'vMyCloudAnchor'");
    target.vUnRead = Utils.findRequiredView(source, R.id.vUnRead, "field 'vUnRead'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHomeActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.ivFlyingCloudFile = null;
    target.ivToolbarRight = null;
    target.vMyCloudAnchor = null;
    target.vUnRead = null;
  }
}
