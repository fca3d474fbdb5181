/*
 * Butter Knife view binding for EditGridAdapter.ViewHolder: the constructor finds the icon, the
 * delete badge and the root view in the inflated cell and assigns them to the holder, and unbind
 * clears all three. A second unbind throws IllegalStateException, because the first call sets
 * holder to null.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class EditGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EditGridAdapter.ViewHolder holder;

  @UiThread
  public EditGridAdapter$ViewHolder_ViewBinding(EditGridAdapter.ViewHolder target, View source) {
    this.holder = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.image_grid_item_img, "field 'icon'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.image_grid_item_delete, "field 'delete'", ImageView.class);
    // Unlike the two images, vRootView is looked up without a type check.
    target.vRootView = Utils.findRequiredView(source, R.id.vRootView, "field 'vRootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGridAdapter.ViewHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.icon = null;
    target.delete = null;
    target.vRootView = null;
  }
}
