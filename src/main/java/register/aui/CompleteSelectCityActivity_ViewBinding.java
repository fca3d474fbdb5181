/*
 * Finds the recyclerView field of CompleteSelectCityActivity in the activity's decor view, failing
 * if that id is absent or not a RecyclerView. unbind clears the field and the activity reference,
 * and throws on a second call.
 */
package register.aui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

public class CompleteSelectCityActivity_ViewBinding implements Unbinder {
    public CompleteSelectCityActivity target;

    @UiThread
    public CompleteSelectCityActivity_ViewBinding(CompleteSelectCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteSelectCityActivity_ViewBinding(CompleteSelectCityActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteSelectCityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
