/*
 * Fills the activity's four annotated view fields by looking up their ids under a root view, and
 * nulls them again on unbind.
 */
package mentor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class MentorDetailActivity_ViewBinding implements Unbinder {
  public MentorDetailActivity target;

  @UiThread
  public MentorDetailActivity_ViewBinding(MentorDetailActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorDetailActivity_ViewBinding(MentorDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edtReply = Utils.findRequiredViewAsType(source, R.id.edtReply, "field 'edtReply'", EditText.class);
    target.edtFocus = Utils.findRequiredViewAsType(source, R.id.edtFocus, "field 'edtFocus'", EditText.class);
    target.tvPublishReply = Utils.findRequiredViewAsType(source, R.id.tvPublishReply, "field 'tvPublishReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorDetailActivity target = this.target;
    // Unbinding works only once: target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edtReply = null;
    target.edtFocus = null;
    target.tvPublishReply = null;
  }
}
