/*
 * Binds the cloud detail activity's toolbar title, left icon and two image views from the layout
 * by id, and sets them back to null on unbind.
 */
package main.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class MainMyCloudDetailActivity_ViewBinding implements Unbinder {
  public MainMyCloudDetailActivity target;

  @UiThread
  public MainMyCloudDetailActivity_ViewBinding(MainMyCloudDetailActivity target) {
    // The decor view is the lookup root, so this must run after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainMyCloudDetailActivity_ViewBinding(MainMyCloudDetailActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.iconToolbarLeft = Utils.findRequiredView(source, R.id.iconToolbarLeft, "field 'iconToolbarLeft'");
    target.ivFlyingCloudFile = Utils.findRequiredViewAsType(source, R.id.ivFlyingCloudFile, "field 'ivFlyingCloudFile'", ImageView.class);
    target.ivToolbarRight = Utils.findRequiredViewAsType(source, R.id.ivToolbarRight, "field 'ivToolbarRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMyCloudDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.iconToolbarLeft = null;
    target.ivFlyingCloudFile = null;
    target.ivToolbarRight = null;
  }
}
