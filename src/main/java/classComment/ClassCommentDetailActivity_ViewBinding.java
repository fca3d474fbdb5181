/*
 * Binds the detail activity's views. The constructor looks up each id in the given root (by
 * default the window's decor view) and assigns the result to the activity's public field of the
 * same name. The lookup fails with the quoted field description if an id is absent. unbind clears
 * every one of those fields and the binder's own reference, and calling it a second time throws.
 */
package classComment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import classComment.view.ArcImageView;

import com.jg.cloudapp.R;

public class ClassCommentDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; set to null by unbind, which marks the binder as
     * spent.
     */
    public ClassCommentDetailActivity boundActivity;

    @UiThread
    public ClassCommentDetailActivity_ViewBinding(ClassCommentDetailActivity boundActivity) {
        // Defaults the root to the decor view, so every bound id must exist somewhere in the
        // activity's window.
        this(boundActivity, boundActivity.getWindow().getDecorView());
    }

    @UiThread
    public ClassCommentDetailActivity_ViewBinding(ClassCommentDetailActivity boundActivity, View traceView) {
        this.boundActivity = boundActivity;
        // Each lookup also casts the view to the declared field type. The description string names
        // the field in the failure message.
        boundActivity.toolbar = Utils.findRequiredViewAsType(traceView, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        boundActivity.tvToolbarTitle = Utils.findRequiredViewAsType(traceView, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        boundActivity.ivToolbarLeft = Utils.findRequiredViewAsType(traceView, R.id.ivToolbarLeft, "field 'ivToolbarLeft'", ImageView.class);
        // Fields declared as plain View need no cast, so findRequiredView is enough.
        boundActivity.vDivider = Utils.findRequiredView(traceView, R.id.vDivider, "field 'vDivider'");
        boundActivity.vScore = Utils.findRequiredView(traceView, R.id.vScore, "field 'vScore'");
        boundActivity.tvScore = Utils.findRequiredViewAsType(traceView, R.id.tvScore, "field 'tvScore'", TextView.class);
        boundActivity.appBarLayout = Utils.findRequiredViewAsType(traceView, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
        boundActivity.arcImageView = Utils.findRequiredViewAsType(traceView, R.id.arcImage, "field 'arcImageView'", ArcImageView.class);
        boundActivity.vTitleBg = Utils.findRequiredView(traceView, R.id.vTitleBg, "field 'vTitleBg'");
        boundActivity.recyclerView = Utils.findRequiredViewAsType(traceView, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        boundActivity.emptyView = Utils.findRequiredView(traceView, R.id.emptyView, "field 'emptyView'");
        boundActivity.tvToComment = Utils.findRequiredViewAsType(traceView, R.id.tvToComment, "field 'tvToComment'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassCommentDetailActivity boundActivity = this.boundActivity;
        // Guards against a second unbind, which would otherwise null the fields of an activity
        // that is no longer bound.
        if (boundActivity == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated call hits the guard above.
        this.boundActivity = null;
        // Nulling each view lets the activity release its view hierarchy after unbinding; any
        // later access to these fields sees null.
        boundActivity.toolbar = null;
        boundActivity.tvToolbarTitle = null;
        boundActivity.ivToolbarLeft = null;
        boundActivity.vDivider = null;
        boundActivity.vScore = null;
        boundActivity.tvScore = null;
        boundActivity.appBarLayout = null;
        boundActivity.arcImageView = null;
        boundActivity.vTitleBg = null;
        boundActivity.recyclerView = null;
        boundActivity.emptyView = null;
        boundActivity.tvToComment = null;
    }
}
