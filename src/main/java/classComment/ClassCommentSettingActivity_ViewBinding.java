/*
 * Binds the settings activity's single RecyclerView by id from the given root, or by default from
 * the window's decor view, and fails with the quoted field description if the id is absent. unbind
 * clears the field and the binder's reference, and a second call throws.
 */
package classComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class ClassCommentSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what the guard in unbind checks.
     */
    public ClassCommentSettingActivity boundActivity;

    @UiThread
    public ClassCommentSettingActivity_ViewBinding(ClassCommentSettingActivity boundActivity) {
        this(boundActivity, boundActivity.getWindow().getDecorView());
    }

    @UiThread
    public ClassCommentSettingActivity_ViewBinding(ClassCommentSettingActivity boundActivity, View traceView) {
        this.boundActivity = boundActivity;
        boundActivity.recyclerView = Utils.findRequiredViewAsType(traceView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassCommentSettingActivity boundActivity = this.boundActivity;
        // Prevents clearing the bindings twice.
        if (boundActivity == null) throw new IllegalStateException("Bindings already cleared.");
        this.boundActivity = null;
        boundActivity.recyclerView = null;
    }
}
