/*
 * Binds a download-list row's logo image and two text views into the holder's fields from a given
 * root view, and nulls them again on unbind. Because unbind clears the stored holder reference,
 * calling it a second time throws instead of silently doing nothing.
 */
package personal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class PMyDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PMyDownloadAdapter.ViewHolder holder;

  @UiThread
  public PMyDownloadAdapter$ViewHolder_ViewBinding(PMyDownloadAdapter.ViewHolder target,
      View source) {
    this.holder = target;

    // Each lookup fails, quoting the field name, if the id is missing under source or its view is
    // of another type.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.activity_p_my_download_item_logo, "field 'imgLogo'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.activity_p_my_download_item_title, "field 'txtName'", TextView.class);
    target.txtSize = Utils.findRequiredViewAsType(source, R.id.activity_p_my_download_item_size, "field 'txtSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PMyDownloadAdapter.ViewHolder target = holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.imgLogo = null;
    target.txtName = null;
    target.txtSize = null;
  }
}
