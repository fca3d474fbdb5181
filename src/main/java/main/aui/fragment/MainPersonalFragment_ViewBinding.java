/*
 * Connects a MainPersonalFragment to the views of its inflated layout. The constructor looks up
 * each view by id in source, stores it in a field of the fragment, and wires six views to fragment
 * click methods through debouncing listeners. The six clickable views are also kept in this object
 * so that unbind can detach their listeners. The constructor must run after the layout exists, and
 * unbind may run only once, since a second call throws.
 */
package main.aui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;

import views.round.CircleImageView;

public class MainPersonalFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null and uses that null to detect a repeated call.
     */
    public MainPersonalFragment fragment;
    /**
     * These six views are kept only so unbind can clear their click listeners; four of them are
     * not stored on the fragment at all.
     */
    public View headView;
    public View helperCenterView;
    public View myCacheView;
    public View changePswView;
    public View aboutUsView;
    public View newVersionView;

    /**
     * Every lookup here is required: if the layout in source lacks one of the ids, the lookup
     * throws, and the quoted description names the field or method that needed it.
     */
    @UiThread
    public MainPersonalFragment_ViewBinding(final MainPersonalFragment target, View source) {
        this.fragment = target;

        // The header is both a field and a click target, so it is found once as a plain View, then
        // cast for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.ivUserHeader, "field 'imgHead' and method 'headClick'");
        target.imgHead = Utils.castView(view, R.id.ivUserHeader, "field 'imgHead'", CircleImageView.class);
        headView = view;
        // Debouncing drops a click that arrives before the main thread has finished handling the
        // previous one, so a quick double tap calls headClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.headClick();
            }
        });
        target.txtName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'txtName'", TextView.class);
        target.pbStorage = Utils.findRequiredViewAsType(source, R.id.pbStorage, "field 'pbStorage'", ProgressBar.class);
        target.tvStorage = Utils.findRequiredViewAsType(source, R.id.tvStorage, "field 'tvStorage'", TextView.class);
        target.tvUpdateVipHint = Utils.findRequiredViewAsType(source, R.id.tvUpdateVipHint, "field 'tvUpdateVipHint'", TextView.class);
        target.tvUpdateVip = Utils.findRequiredViewAsType(source, R.id.tvUpdateVip, "field 'tvUpdateVip'", TextView.class);
        target.txtDownload = Utils.findRequiredViewAsType(source, R.id.tvMyCache, "field 'txtDownload'", TextView.class);
        target.txtChangePsw = Utils.findRequiredViewAsType(source, R.id.tvChangePassword, "field 'txtChangePsw'", TextView.class);
        target.tvHelperCenter = Utils.findRequiredViewAsType(source, R.id.tvHelperCenter, "field 'tvHelperCenter'", TextView.class);
        // vHelperCenter is kept as an untyped View, so unlike the text fields no cast is needed.
        view = Utils.findRequiredView(source, R.id.vHelperCenter, "field 'vHelperCenter' and method 'helperCenter'");
        target.vHelperCenter = view;
        helperCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.helperCenter();
            }
        });
        target.txtAboutUs = Utils.findRequiredViewAsType(source, R.id.tvAboutUs, "field 'txtAboutUs'", TextView.class);
        target.txtNewVersion = Utils.findRequiredViewAsType(source, R.id.tvCheckUpdate, "field 'txtNewVersion'", TextView.class);
        target.ivUserVip = Utils.findRequiredViewAsType(source, R.id.ivUserVip, "field 'ivUserVip'", ImageView.class);

        // From here on the views carry only a click method, so they are stored in this object and
        // not on the fragment.
        view = Utils.findRequiredView(source, R.id.vMyCache, "method 'downloadClick'");
        myCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.downloadClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.vChangePassword, "method 'changePswClick'");
        changePswView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePswClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.vAboutUs, "method 'aboutUsClick'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.aboutUsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.vCheckUpdate, "method 'newVersionClick'");
        newVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newVersionClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MainPersonalFragment target = this.fragment;
        // Reading and clearing fragment first makes a second unbind fail fast instead of touching
        // the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        // Nulling the fragment's fields drops its references to the view tree it no longer owns.
        target.imgHead = null;
        target.txtName = null;
        target.pbStorage = null;
        target.tvStorage = null;
        target.tvUpdateVipHint = null;
        target.tvUpdateVip = null;
        target.txtDownload = null;
        target.txtChangePsw = null;
        target.tvHelperCenter = null;
        target.vHelperCenter = null;
        target.txtAboutUs = null;
        target.txtNewVersion = null;
        target.ivUserVip = null;

        // Removing the listeners matters because each one captured target, so a view left alive
        // would otherwise keep the fragment reachable.
        this.headView.setOnClickListener(null);
        this.headView = null;
        this.helperCenterView.setOnClickListener(null);
        this.helperCenterView = null;
        this.myCacheView.setOnClickListener(null);
        this.myCacheView = null;
        this.changePswView.setOnClickListener(null);
        this.changePswView = null;
        this.aboutUsView.setOnClickListener(null);
        this.aboutUsView = null;
        this.newVersionView.setOnClickListener(null);
        this.newVersionView = null;
    }
}
