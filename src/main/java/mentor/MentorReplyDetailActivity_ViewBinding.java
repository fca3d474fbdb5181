/*
 * Looks up the four views MentorReplyDetailActivity needs by id in the given source view and
 * assigns them to its fields, and clears those fields again in unbind.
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

public class MentorReplyDetailActivity_ViewBinding implements Unbinder {
  private MentorReplyDetailActivity target;

  @UiThread
  public MentorReplyDetailActivity_ViewBinding(MentorReplyDetailActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MentorReplyDetailActivity_ViewBinding(MentorReplyDetailActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here instead of leaving a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edtReply = Utils.findRequiredViewAsType(source, R.id.edtReply, "field 'edtReply'", EditText.class);
    target.edtFocus = Utils.findRequiredViewAsType(source, R.id.edtFocus, "field 'edtFocus'", EditText.class);
    target.tvPublishReply = Utils.findRequiredViewAsType(source, R.id.tvPublishReply, "field 'tvPublishReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MentorReplyDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edtReply = null;
    target.edtFocus = null;
    target.tvPublishReply = null;
  }
}
