/*
 * Binds the recyclerView field of CompleteSelectProvinceActivity by id, searching the window decor
 * view or a given root and failing if the id is missing. unbind sets the field to null and throws
 * IllegalStateException if called twice.
 */
package register.aui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class CompleteSelectProvinceActivity_ViewBinding implements Unbinder {
    private CompleteSelectProvinceActivity target;

    @UiThread
    public CompleteSelectProvinceActivity_ViewBinding(CompleteSelectProvinceActivity target) {
        // The content view must already be set, because the lookup searches the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteSelectProvinceActivity_ViewBinding(CompleteSelectProvinceActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteSelectProvinceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
