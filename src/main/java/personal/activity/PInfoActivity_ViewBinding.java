/*
 * Connects PInfoActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each view by id, assigns the display views to the activity's fields and
 * attaches a debouncing click listener that forwards to the matching handler. Views that only
 * carry a listener are kept in this object's fields so unbind can detach them. unbind can succeed
 * only once; it clears the activity's fields and removes every listener.
 */
package personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import views.round.CircleImageView;

public class PInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it is null once unbound.
   */
  public PInfoActivity target;

  public View studTrainFaceView;
  public View headLayoutView;
  public View realNameLayoutView;
  public View userSexLayoutView;
  public View userNumberLayoutView;
  public View userMajorLayoutView;
  public View userClassLayoutView;
  public View emailLayoutView;
  public View exitLoginView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole activity
   * window.
   */
  @UiThread
  public PInfoActivity_ViewBinding(PInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PInfoActivity_ViewBinding(final PInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.ivUserHeader, "field 'imgHead'", CircleImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'txtUserName'", TextView.class);
    target.txtTrueName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'txtTrueName'", TextView.class);
    target.tvNumberHint = Utils.findRequiredViewAsType(source, R.id.tvNumberHint, "field 'tvNumberHint'", TextView.class);
    target.txtNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'txtNumber'", TextView.class);
    // vStudTrainFace is both a field and a click target, so it is assigned to the activity and
    // also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.vStudTrainFace, "field 'vStudTrainFace' and method 'studTrainFaceClick'");
    target.vStudTrainFace = view;
    studTrainFaceView = view;
    // The debouncing listener ignores further taps until the current one has been handled and
    // re-enabled, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.studTrainFaceClick();
      }
    });
    target.txtSchool = Utils.findRequiredViewAsType(source, R.id.tvSchool, "field 'txtSchool'", TextView.class);
    target.txtMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'txtMajor'", TextView.class);
    target.txtRole = Utils.findRequiredViewAsType(source, R.id.tvRoleName, "field 'txtRole'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'txtClass'", TextView.class);
    target.tvSexName = Utils.findRequiredViewAsType(source, R.id.tvSexName, "field 'tvSexName'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'txtPhone'", TextView.class);
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'txtEmail'", TextView.class);
    // From here on, each row binds only a click handler; the view is stored in this object just so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.vUserHeader, "method 'headLayoutClick'");
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vUserRealName, "method 'realNameLayoutClick'");
    realNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realNameLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vUserSex, "method 'userSexLayoutClick'");
    userSexLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userSexLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vUserNumber, "method 'userNumberLayoutClick'");
    userNumberLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userNumberLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vUserMajor, "method 'userMajorLayoutClick'");
    userMajorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userMajorLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vUserClass, "method 'userClassLayoutClick'");
    userClassLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userClassLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vEmail, "method 'emailLayoutClick'");
    emailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailLayoutClick();
      }
    });
    // The exit view forwards to exitLoginClick, which clears local data and finishes the activity.
    view = Utils.findRequiredView(source, R.id.tvExitLogin, "method 'exitLoginClick'");
    exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PInfoActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.imgHead = null;
    target.txtUserName = null;
    target.txtTrueName = null;
    target.tvNumberHint = null;
    target.txtNumber = null;
    target.vStudTrainFace = null;
    target.txtSchool = null;
    target.txtMajor = null;
    target.txtRole = null;
    target.txtClass = null;
    target.tvSexName = null;
    target.txtPhone = null;
    target.txtEmail = null;

    // Removing the listeners ends each view's reference to the anonymous listener that captures
    // target.
    studTrainFaceView.setOnClickListener(null);
    studTrainFaceView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    realNameLayoutView.setOnClickListener(null);
    realNameLayoutView = null;
    userSexLayoutView.setOnClickListener(null);
    userSexLayoutView = null;
    userNumberLayoutView.setOnClickListener(null);
    userNumberLayoutView = null;
    userMajorLayoutView.setOnClickListener(null);
    userMajorLayoutView = null;
    userClassLayoutView.setOnClickListener(null);
    userClassLayoutView = null;
    emailLayoutView.setOnClickListener(null);
    emailLayoutView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
  }
}
