package mineVan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import mineVan.widget.FaceDetectRoundView;

public class FaceLiveActionActivity_ViewBinding implements Unbinder {
  public FaceLiveActionActivity target;

  @UiThread
  public FaceLiveActionActivity_ViewBinding(FaceLiveActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceLiveActionActivity_ViewBinding(FaceLiveActionActivity target, View source) {
    this.target = target;

    target.faceRoundView = Utils.findRequiredViewAsType(source, R.id.faceRoundView, "field 'faceRoundView'", FaceDetectRoundView.class);
    target.tvFaceTip = Utils.findRequiredViewAsType(source, R.id.tvFaceTip, "field 'tvFaceTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceLiveActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceRoundView = null;
    target.tvFaceTip = null;
  }
}
