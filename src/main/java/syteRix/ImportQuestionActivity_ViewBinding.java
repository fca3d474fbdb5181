/*
 * Connects ImportQuestionActivity to its views using ButterKnife helpers. The constructor looks up
 * each required view by id under the source view, checks its type, and assigns it to the activity
 * field. For five ids it also installs a click listener that forwards to onViewClicked. The views
 * holding those listeners are kept in fields so unbind can detach them. unbind clears the activity
 * fields, detaches those listeners, and may run only once.
 */
package syteRix;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

import syteRix.view.QuestionFilterView;

public class ImportQuestionActivity_ViewBinding implements Unbinder {
  public ImportQuestionActivity target;

  public View drawerFilterView;
  public View tvTotalSelectedView;
  public View tvImportSelectedView;
  public View tvResetFilterView;
  public View tvEnsureFilterView;

  @UiThread
  public ImportQuestionActivity_ViewBinding(ImportQuestionActivity target) {
    // Uses the window's decor view as the root, so lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportQuestionActivity_ViewBinding(final ImportQuestionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
    target.dateFilter = Utils.findRequiredViewAsType(source, R.id.dateFilter, "field 'dateFilter'", QuestionFilterView.class);
    target.countFilter = Utils.findRequiredViewAsType(source, R.id.countFilter, "field 'countFilter'", QuestionFilterView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", DownListenerEditText.class);
    target.vStartSearch = Utils.findRequiredView(source, R.id.vStartSearch, "field 'vStartSearch'");
    // Views that are both fields and click targets are fetched once, then cast and stored, and
    // then get the listener.
    view = Utils.findRequiredView(source, R.id.drawerFilter, "field 'drawerFilter' and method 'onViewClicked'");
    target.drawerFilter = Utils.castView(view, R.id.drawerFilter, "field 'drawerFilter'", TextView.class);
    drawerFilterView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rcContent, "field 'rcContent'", RecyclerView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.subLayout = Utils.findRequiredViewAsType(source, R.id.subLayout, "field 'subLayout'", RelativeLayout.class);
    target.rcFilter = Utils.findRequiredViewAsType(source, R.id.rcFilter, "field 'rcFilter'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvTotalSelected, "field 'tvTotalSelected' and method 'onViewClicked'");
    target.tvTotalSelected = Utils.castView(view, R.id.tvTotalSelected, "field 'tvTotalSelected'", TextView.class);
    tvTotalSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This listener stays in effect only until another setOnClickListener call on the same view
    // replaces it.
    view = Utils.findRequiredView(source, R.id.tvImportSelected, "field 'tvImportSelected' and method 'onViewClicked'");
    target.tvImportSelected = Utils.castView(view, R.id.tvImportSelected, "field 'tvImportSelected'", TextView.class);
    tvImportSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvResetFilter and tvEnsureFilter have no activity fields; only their listeners are installed
    // and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tvResetFilter, "method 'onViewClicked'");
    tvResetFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEnsureFilter, "method 'onViewClicked'");
    tvEnsureFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportQuestionActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that touches these fields gets a NullPointerException.
    target.drawerLayout = null;
    target.toolbar = null;
    target.tvToolbarRight = null;
    target.dateFilter = null;
    target.countFilter = null;
    target.edtSearch = null;
    target.vStartSearch = null;
    target.drawerFilter = null;
    target.refreshLayout = null;
    target.rcContent = null;
    target.tvHint = null;
    target.subLayout = null;
    target.rcFilter = null;
    target.tvTotalSelected = null;
    target.tvImportSelected = null;

    // Removing the listeners drops each view's reference to the activity held through the
    // anonymous listener classes.
    drawerFilterView.setOnClickListener(null);
    drawerFilterView = null;
    tvTotalSelectedView.setOnClickListener(null);
    tvTotalSelectedView = null;
    tvImportSelectedView.setOnClickListener(null);
    tvImportSelectedView = null;
    tvResetFilterView.setOnClickListener(null);
    tvResetFilterView = null;
    tvEnsureFilterView.setOnClickListener(null);
    tvEnsureFilterView = null;
  }
}
