/*
 * Generated ButterKnife binding that finds SignHistoryListActivity's views in its view tree,
 * stores them in the activity's public fields and routes clicks on vSignStatistics to
 * toSignStatistics through a debounced listener. It must be built after the layout is set, because
 * every lookup is required. unbind reverses the binding once by clearing the fields and the
 * listener.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class SignHistoryListActivity_ViewBinding implements Unbinder {
    public SignHistoryListActivity target;

    /**
     * Kept apart from the target's field so unbind can still remove the click listener after the
     * target's fields are cleared.
     */
    public View viewSignStatistics;

    @UiThread
    public SignHistoryListActivity_ViewBinding(SignHistoryListActivity target) {
        // Without an explicit source, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignHistoryListActivity_ViewBinding(final SignHistoryListActivity target, View source) {
        this.target = target;
        // A required lookup fails when the id is absent, with a message naming both the field and
        // the click method that need it.
        View view = Utils.findRequiredView(source, R.id.vSignStatistics, "field 'vSignStatistics' and method 'toSignStatistics'");
        target.vSignStatistics = view;
        viewSignStatistics = view;
        // The debounced listener ignores clicks that follow too quickly, so a double tap does not
        // start SignStatisticsActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toSignStatistics();
            }
        });
        target.tvRecordCount = Utils.findRequiredViewAsType(source, R.id.tvRecordCount, "field 'tvRecordCount'", TextView.class);
        target.vRecordCountTopDivider = Utils.findRequiredView(source, R.id.vRecordCountTopDivider, "field 'vRecordCountTopDivider'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.llOptional = Utils.findRequiredView(source, R.id.llOptional, "field 'llOptional'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignHistoryListActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vSignStatistics = null;
        target.tvRecordCount = null;
        target.vRecordCountTopDivider = null;
        target.refreshLayout = null;
        target.llOptional = null;
        target.recyclerView = null;

        viewSignStatistics.setOnClickListener(null);
        viewSignStatistics = null;
    }
}
