/*
 * Connects ScoreSettingActivity to its layout. It looks up the three score rows and the confirm
 * text view by id, stores them in the activity's fields, and routes clicks on all four to
 * onViewClicked. Each view is also kept in a field here so unbind can later detach its listener.
 * unbind clears the activity's fields and the listeners once, and refuses a second call.
 */
package syteRix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import syteRix.view.ScoreSettingView;

public class ScoreSettingActivity_ViewBinding implements Unbinder {
  public ScoreSettingActivity target;

  public View scoreSettingSingleView;

  public View scoreSettingMultiView;

  public View scoreSettingJudgmentView;

  public View tvConfirmScoreView;

  @UiThread
  public ScoreSettingActivity_ViewBinding(ScoreSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreSettingActivity_ViewBinding(final ScoreSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field and method, when the id is missing from the
    // layout. castView throws when the view is not a ScoreSettingView.
    view = Utils.findRequiredView(source, R.id.scoreSettingSingle, "field 'scoreSettingSingle' and method 'onViewClicked'");
    target.scoreSettingSingle = Utils.castView(view, R.id.scoreSettingSingle, "field 'scoreSettingSingle'", ScoreSettingView.class);
    scoreSettingSingleView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scoreSettingMulti, "field 'scoreSettingMulti' and method 'onViewClicked'");
    target.scoreSettingMulti = Utils.castView(view, R.id.scoreSettingMulti, "field 'scoreSettingMulti'", ScoreSettingView.class);
    scoreSettingMultiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scoreSettingJudgment, "field 'scoreSettingJudgment' and method 'onViewClicked'");
    target.scoreSettingJudgment = Utils.castView(view, R.id.scoreSettingJudgment, "field 'scoreSettingJudgment'", ScoreSettingView.class);
    scoreSettingJudgmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirmScore, "field 'tvConfirmScore' and method 'onViewClicked'");
    target.tvConfirmScore = Utils.castView(view, R.id.tvConfirmScore, "field 'tvConfirmScore'", TextView.class);
    tvConfirmScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreSettingActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreSettingSingle = null;
    target.scoreSettingMulti = null;
    target.scoreSettingJudgment = null;
    target.tvConfirmScore = null;

    // Listeners are removed through the views saved here, because the activity's fields were just
    // nulled.
    scoreSettingSingleView.setOnClickListener(null);
    scoreSettingSingleView = null;
    scoreSettingMultiView.setOnClickListener(null);
    scoreSettingMultiView = null;
    scoreSettingJudgmentView.setOnClickListener(null);
    scoreSettingJudgmentView = null;
    tvConfirmScoreView.setOnClickListener(null);
    tvConfirmScoreView = null;
  }
}
