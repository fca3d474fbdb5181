package player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

/**
 * Class providing view binding for {@link NormalPlayer}.
 */
public class NormalPlayer_ViewBinding implements Unbinder {
  public NormalPlayer boundTarget;

  /**
   * Provides view binding for {@link NormalPlayer}.
   *
   * @param target the activity to view-bind
   */
  @UiThread
  public NormalPlayer_ViewBinding(NormalPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Provides view binding for {@link NormalPlayer}.
   *
   * @param target the activity to view-bind
   * @param source activity window used for view finding
   */
  @UiThread
  public NormalPlayer_ViewBinding(NormalPlayer target, View source) {
    this.boundTarget = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NormalVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalPlayer target = this.boundTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.boundTarget = null;

    target.videoPlayer = null;
  }
}
