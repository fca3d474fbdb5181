/*
 * Connects the @BindView fields of CompleteSelectMajorActivity to views by id, in the Butterknife
 * manner. The one-argument constructor searches the activity's window decor view; the two-argument
 * one takes any root view and fills every field. Utils.findRequiredView fails when an id is not in
 * the layout. unbind clears the target and every field, so that no view stays referenced, and a
 * second call throws IllegalStateException.
 */
package register.aui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;

public class CompleteSelectMajorActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; this doubles as the already-unbound check.
     */
    private CompleteSelectMajorActivity target;

    @UiThread
    public CompleteSelectMajorActivity_ViewBinding(CompleteSelectMajorActivity target) {
        // Looks views up within the decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CompleteSelectMajorActivity_ViewBinding(CompleteSelectMajorActivity target, View source) {
        this.target = target;

        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", DownListenerEditText.class);
        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvAll, "field 'tvAll'", TextView.class);
        target.vSearchEmpty = Utils.findRequiredView(source, R.id.vSearchEmpty, "field 'vSearchEmpty'");
        target.vToolbarLeft = Utils.findRequiredView(source, R.id.layoutToolbarLeft, "field 'vToolbarLeft'");
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
        target.iconToolbarRight = Utils.findRequiredView(source, R.id.iconToolbarRight, "field 'iconToolbarRight'");
        target.vCreateMajor = Utils.findRequiredView(source, R.id.vCreateMajor, "field 'vCreateMajor'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteSelectMajorActivity target = this.target;
        // Clearing target before the fields means a repeated unbind fails fast instead of nulling
        // fields on an activity that has been rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.edtSearch = null;
        target.tvAll = null;
        target.vSearchEmpty = null;
        target.vToolbarLeft = null;
        target.tvToolbarRight = null;
        target.iconToolbarRight = null;
        target.vCreateMajor = null;
        target.recyclerView = null;
    }
}
