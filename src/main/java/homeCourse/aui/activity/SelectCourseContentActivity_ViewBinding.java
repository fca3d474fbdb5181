/*
 * Binds SelectCourseContentActivity's count label, header and list into its public fields by id.
 * It routes taps on the how-to-add link to howToAddResourceClick through a debouncing listener.
 * unbind clears the fields and the listener and throws if the bindings were already cleared.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class SelectCourseContentActivity_ViewBinding implements Unbinder {
  public SelectCourseContentActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  public View howToAddResourceView;

  @UiThread
  public SelectCourseContentActivity_ViewBinding(SelectCourseContentActivity target) {
    // Looks up views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCourseContentActivity_ViewBinding(final SelectCourseContentActivity target, View source) {
    this.target = target;

    View view;
    target.tvCourseGroupCount = Utils.findRequiredViewAsType(source, R.id.tvCourseGroupCount, "field 'tvCourseGroupCount'", TextView.class);
    // The header is bound as a plain View because only its visibility is changed.
    target.vHeader = Utils.findRequiredView(source, R.id.llHeader, "field 'vHeader'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The link has no field; only its click is bound, and repeated quick taps are debounced.
    view = Utils.findRequiredView(source, R.id.tvHowToAddResource, "method 'howToAddResourceClick'");
    howToAddResourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.howToAddResourceClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCourseContentActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourseGroupCount = null;
    target.vHeader = null;
    target.recyclerView = null;

    // Detaching the listener drops the view's reference back to the activity.
    howToAddResourceView.setOnClickListener(null);
    howToAddResourceView = null;
  }
}
