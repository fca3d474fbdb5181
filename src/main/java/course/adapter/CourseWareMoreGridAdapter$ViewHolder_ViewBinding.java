/*
 * Butter Knife view binding for CourseWareMoreGridAdapter.ViewHolder: the constructor looks up the
 * icon and name views in the inflated cell and assigns them to the holder, and unbind clears them
 * again. A second unbind throws IllegalStateException, because the first call sets holder to null.
 */
package course.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class CourseWareMoreGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CourseWareMoreGridAdapter.ViewHolder holder;

  @UiThread
  public CourseWareMoreGridAdapter$ViewHolder_ViewBinding(CourseWareMoreGridAdapter.ViewHolder target,
      View source) {
    this.holder = target;

    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_course_ware_list_more_grid_item_img, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.fragment_mcd_course_ware_list_more_grid_item_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseWareMoreGridAdapter.ViewHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.icon = null;
    target.name = null;
  }
}
