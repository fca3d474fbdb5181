/*
 * Binds the activity's x5WebView field by finding the view with that id under the given root. When
 * only the activity is passed, it searches under the window's decor view. unbind clears the field
 * and drops the target, and a second call throws IllegalStateException.
 */
package valdeNix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.tencent.smtt.sdk.WebView;

public class X5WebCourseDataActivity_ViewBinding implements Unbinder {
    public X5WebCourseDataActivity target;

    @UiThread
    public X5WebCourseDataActivity_ViewBinding(X5WebCourseDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public X5WebCourseDataActivity_ViewBinding(X5WebCourseDataActivity target, View source) {
        this.target = target;

        target.x5WebView = Utils.findRequiredViewAsType(source, R.id.x5WebView, "field 'x5WebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        X5WebCourseDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.x5WebView = null;
    }
}
