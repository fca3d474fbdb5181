/*
 * Links a grid cell's holder to its views. The constructor finds the image and delete views by id
 * in the cell, stores them in the holder, and fails if either is absent. unbind clears those
 * fields and the target, so a second call throws.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class MCDNCreateGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MCDNCreateGridAdapter.ViewHolder target;

  @UiThread
  public MCDNCreateGridAdapter$ViewHolder_ViewBinding(MCDNCreateGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.image_grid_item_img, "field 'icon'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.image_grid_item_delete, "field 'delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCDNCreateGridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.delete = null;
  }
}
