/*
 * Connects X5FileExplorerActivity's view fields to the views with matching ids, and clears them
 * again. Construction looks each view up under the given root, which defaults to the window's
 * decor view, and fails if a required id is missing or has the wrong type. unbind nulls the fields
 * and may run only once; a second call throws IllegalStateException.
 */
package valdeNix.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class X5FileExplorerActivity_ViewBinding implements Unbinder {
  public X5FileExplorerActivity target;

  @UiThread
  public X5FileExplorerActivity_ViewBinding(X5FileExplorerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public X5FileExplorerActivity_ViewBinding(X5FileExplorerActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.vDownloadView = Utils.findRequiredView(source, R.id.vDownloadView, "field 'vDownloadView'");
    target.tvDownloadHint = Utils.findRequiredViewAsType(source, R.id.tvDownloadHint, "field 'tvDownloadHint'", TextView.class);
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pbDownload, "field 'pbDownload'", ProgressBar.class);
    target.llOpenByOtherApp = Utils.findRequiredViewAsType(source, R.id.llOpenByOtherApp, "field 'llOpenByOtherApp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    X5FileExplorerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets a repeated unbind be detected and rejected.
    this.target = null;

    target.frameLayout = null;
    target.vDownloadView = null;
    target.tvDownloadHint = null;
    target.pbDownload = null;
    target.llOpenByOtherApp = null;
  }
}
