/*
 * Binds the sorting activity's tab strip and ViewPager by id from the given root, or by default
 * from the window's decor view. Each lookup casts the view to its field type and fails with the
 * quoted field description if the id is absent. unbind clears both fields and the binder's
 * reference, and a second call throws.
 */
package classComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.jg.cloudapp.R;

public class ClassCommentSortingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind.
     */
    public ClassCommentSortingActivity boundActivity;

    @UiThread
    public ClassCommentSortingActivity_ViewBinding(ClassCommentSortingActivity boundActivity) {
        // Uses the decor view, so both ids must exist in the activity's window.
        this(boundActivity, boundActivity.getWindow().getDecorView());
    }

    @UiThread
    public ClassCommentSortingActivity_ViewBinding(ClassCommentSortingActivity boundActivity, View traceView) {
        this.boundActivity = boundActivity;
        boundActivity.tabLayout = Utils.findRequiredViewAsType(traceView, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
        boundActivity.vp = Utils.findRequiredViewAsType(traceView, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassCommentSortingActivity boundActivity = this.boundActivity;
        // A second unbind throws, not silently clearing fields again.
        if (boundActivity == null) throw new IllegalStateException("Bindings already cleared.");
        this.boundActivity = null;
        boundActivity.tabLayout = null;
        boundActivity.vp = null;
    }
}
