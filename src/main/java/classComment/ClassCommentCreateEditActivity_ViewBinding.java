/*
 * Binds the name row, the score row and the complete button into the activity's fields. Both rows
 * send clicks through DebouncingOnClickListener to onViewClicked, which decides what to do from
 * the view id. The two row views are also kept in fields, so unbind can remove their listeners
 * after clearing the activity's fields.
 */
package classComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import base.view.SettingView;
import base.view.SettingViewArrow;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class ClassCommentCreateEditActivity_ViewBinding implements Unbinder {
  public ClassCommentCreateEditActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  public View settingNameView;

  public View settingScoreView;

  @UiThread
  public ClassCommentCreateEditActivity_ViewBinding(ClassCommentCreateEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassCommentCreateEditActivity_ViewBinding(final ClassCommentCreateEditActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.settingName, "field 'settingName' and method 'onViewClicked'");
    target.settingName = Utils.castView(view, R.id.settingName, "field 'settingName'", SettingView.class);
    settingNameView = view;
    // Butter Knife's DebouncingOnClickListener drops another click that arrives before its reset
    // runs. This stops a double tap from opening two name editors or two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingScore, "field 'settingScore' and method 'onViewClicked'");
    target.settingScore = Utils.castView(view, R.id.settingScore, "field 'settingScore'", SettingViewArrow.class);
    settingScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'tvComplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCommentCreateEditActivity target = this.target;
    // Calling unbind twice throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingName = null;
    target.settingScore = null;
    target.tvComplete = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    settingNameView.setOnClickListener(null);
    settingNameView = null;
    settingScoreView.setOnClickListener(null);
    settingScoreView = null;
  }
}
