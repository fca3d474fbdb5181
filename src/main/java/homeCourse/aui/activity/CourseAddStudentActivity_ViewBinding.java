/*
 * Butter Knife binding for CourseAddStudentActivity. The constructor looks up each bound id in a
 * source view, which defaults to the window's decor view, and stores the result in the activity's
 * public fields. unbind nulls them all again.
 */
package homeCourse.aui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.editText.DownListenerEditText;
import com.shjg.uilibrary.viewPager.VerticalSlidingConfigViewPager;

public class CourseAddStudentActivity_ViewBinding implements Unbinder {
    public CourseAddStudentActivity target;

    @UiThread
    public CourseAddStudentActivity_ViewBinding(CourseAddStudentActivity target) {
        // Must run after the activity's content view is set, or the decor view holds none of these
        // ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseAddStudentActivity_ViewBinding(CourseAddStudentActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the id is absent, and findRequiredViewAsType also throws on
        // a type mismatch. A layout change therefore fails here rather than later with a null
        // field.
        target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
        target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tvToolbarRight, "field 'tvToolbarRight'", TextView.class);
        target.recyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recyclerViewTop, "field 'recyclerViewTop'", RecyclerView.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", DownListenerEditText.class);
        target.recyclerViewMajor = Utils.findRequiredViewAsType(source, R.id.recyclerViewMajor, "field 'recyclerViewMajor'", RecyclerView.class);
        // The layout id verticalPager is bound to the viewPagerStudent field.
        target.viewPagerStudent = Utils.findRequiredViewAsType(source, R.id.verticalPager, "field 'viewPagerStudent'", VerticalSlidingConfigViewPager.class);
        // The id rlSearch is the results panel that search shows and hides.
        target.vSearchStudent = Utils.findRequiredView(source, R.id.rlSearch, "field 'vSearchStudent'");
        target.tvSearchCount = Utils.findRequiredViewAsType(source, R.id.tvSearchCount, "field 'tvSearchCount'", TextView.class);
        target.vSearchStudentEmpty = Utils.findRequiredView(source, R.id.vSearchEmpty, "field 'vSearchStudentEmpty'");
        target.recyclerViewSearchResult = Utils.findRequiredViewAsType(source, R.id.recyclerViewSearchResult, "field 'recyclerViewSearchResult'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseAddStudentActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.tvToolbarRight = null;
        target.recyclerViewTop = null;
        target.edtSearch = null;
        target.recyclerViewMajor = null;
        target.viewPagerStudent = null;
        target.vSearchStudent = null;
        target.tvSearchCount = null;
        target.vSearchStudentEmpty = null;
        target.recyclerViewSearchResult = null;
    }
}
