/*
 * Looks up each view TrainDoCommentActivity needs by id and stores it in the activity's fields,
 * then nulls those fields on unbind. The one-argument constructor uses the window's decor view as
 * the root, so the content view must already be set. A missing id or a view of the wrong type
 * throws during construction, and a second unbind throws IllegalStateException.
 */
package jalteNex;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class TrainDoCommentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect that it was already
   * called.
   */
  public TrainDoCommentActivity activity;

  @UiThread
  public TrainDoCommentActivity_ViewBinding(TrainDoCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainDoCommentActivity_ViewBinding(TrainDoCommentActivity target, View source) {
    this.activity = target;

    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rvVideos, "field 'rvVideos'", RecyclerView.class);
    target.tvProcessScoreRate = Utils.findRequiredViewAsType(source, R.id.tvProcessScoreRate, "field 'tvProcessScoreRate'", TextView.class);
    target.edtProcessScore = Utils.findRequiredViewAsType(source, R.id.edtProcessScore, "field 'edtProcessScore'", EditText.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    // Must be a DownListenerEditText, because the activity registers its down listener on this
    // field.
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", DownListenerEditText.class);
    // Bound as a plain View because only click, enabled state and visibility are used.
    target.vStartComment = Utils.findRequiredView(source, R.id.vStartComment, "field 'vStartComment'");
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainDoCommentActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this first makes any later unbind fail on the check above instead of clearing the
    // fields twice.
    activity = null;

    target.rvVideos = null;
    target.tvProcessScoreRate = null;
    target.edtProcessScore = null;
    target.flowLayout = null;
    target.edtComment = null;
    target.vStartComment = null;
    target.tvCommit = null;
  }
}
