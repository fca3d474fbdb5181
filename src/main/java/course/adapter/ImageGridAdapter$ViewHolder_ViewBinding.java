/*
 * Butter Knife view binding for ImageGridAdapter.ViewHolder. The constructor finds the grid item's
 * image view and delete view in the inflated item and stores them on the holder. unbind hands the
 * references back by nulling them, and it can succeed only once per binding object.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class ImageGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ImageGridAdapter.ViewHolder target;

  @UiThread
  public ImageGridAdapter$ViewHolder_ViewBinding(ImageGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.image_grid_item_img, "field 'icon'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.image_grid_item_delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridAdapter.ViewHolder target = this.target;
    // A second unbind call throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.delete = null;
  }
}
