/*
 * Binds the fragment's six @BindView fields to views found in the inflated layout, and on unbind
 * nulls them and drops the fragment reference. Each lookup fails with an error naming the field
 * when its id is missing or its type differs. unbind may run only once per binding.
 */
package main.aui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.SmartRefreshLayout;

public class MainMentorFragment_ViewBinding implements Unbinder {
  public MainMentorFragment target;

  @UiThread
  public MainMentorFragment_ViewBinding(MainMentorFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.fabCreateMentor = Utils.findRequiredViewAsType(source, R.id.fabCreateMentor, "field 'fabCreateMentor'", ImageView.class);
    target.rcMentorCourse = Utils.findRequiredViewAsType(source, R.id.rcMentorCourse, "field 'rcMentorCourse'", RecyclerView.class);
    target.rcMentor = Utils.findRequiredViewAsType(source, R.id.rcMentor, "field 'rcMentor'", RecyclerView.class);
    target.tvMentorListHint = Utils.findRequiredViewAsType(source, R.id.tvMentorListHint, "field 'tvMentorListHint'", TextView.class);
    // Bound as a plain View, so no type check applies to this id.
    target.vEmpty = Utils.findRequiredView(source, R.id.vEmpty, "field 'vEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMentorFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // fragment reachable.
    this.target = null;

    target.refreshLayout = null;
    target.fabCreateMentor = null;
    target.rcMentorCourse = null;
    target.rcMentor = null;
    target.tvMentorListHint = null;
    target.vEmpty = null;
  }
}
