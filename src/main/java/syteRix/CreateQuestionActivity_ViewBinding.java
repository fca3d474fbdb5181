/*
 * Binds the question editor's two toolbar text views and its QuestionView into the activity's
 * fields by id under a root view, and nulls them on unbind. Unbind may run only once.
 */
package syteRix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import syteRix.view.QuestionView;

public class CreateQuestionActivity_ViewBinding implements Unbinder {
  public CreateQuestionActivity target;

  @UiThread
  public CreateQuestionActivity_ViewBinding(CreateQuestionActivity target) {
    // The decor view is used as the root, so the activity's content must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateQuestionActivity_ViewBinding(CreateQuestionActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws an exception that names the field.
    target.tvToolbarLeft = Utils.findRequiredViewAsType(source, R.id.tvToolbarLeft, "field 'tvToolbarLeft'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.questionView = Utils.findRequiredViewAsType(source, R.id.questionView, "field 'questionView'", QuestionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateQuestionActivity target = this.target;
    // A null target means unbind already ran; throwing stops the fields being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarLeft = null;
    target.tvToolbarRight = null;
    target.questionView = null;
  }
}
