/*
 * Connects CompleteSelectSchoolActivity's five view fields to views found by resource ID under a
 * root view, and sets them to null again in unbind. The one-argument constructor uses the window's
 * decor view as that root. The required lookups throw if an ID is missing or, for the typed ones,
 * if the view has a different class.
 */
package register.aui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.listSlideBar.SlideBar;

public class CompleteSelectSchoolActivity_ViewBinding implements Unbinder {
  public CompleteSelectSchoolActivity target;

  @UiThread
  public CompleteSelectSchoolActivity_ViewBinding(CompleteSelectSchoolActivity target) {
    // The decor view covers the whole window, so every ID in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteSelectSchoolActivity_ViewBinding(CompleteSelectSchoolActivity target,
      View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", DownListenerEditText.class);
    target.vSearchEmpty = Utils.findRequiredView(source, R.id.vSearchEmpty, "field 'vSearchEmpty'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.slideBar = Utils.findRequiredViewAsType(source, R.id.slideBar, "field 'slideBar'", SlideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteSelectSchoolActivity target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so the activity must not touch its views afterwards.
    target.rootLayout = null;
    target.edtSearch = null;
    target.vSearchEmpty = null;
    target.recyclerView = null;
    target.slideBar = null;
  }
}
