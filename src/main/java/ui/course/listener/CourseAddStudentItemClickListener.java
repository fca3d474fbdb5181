/*
 * Item click listener for an adapter view. It captures a pager adapter and four pieces of context
 * when built, and forwards every click, with the click's own arguments, to the adapter's
 * onStudentItemClick. It holds no logic of its own; the captured references are final, so it keeps
 * targeting the same list and text view for its whole life.
 */
package ui.course.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import homeCourse.aui.adapter.CourseAddStudentAdapter;
import homeCourse.aui.adapter.MainCourseAddStudentPagerAdapter;
import homeCourse.model.CourseAddStudentPagerSelectedBean;

import java.util.List;

public final class CourseAddStudentItemClickListener implements AdapterView.OnItemClickListener {
    private final MainCourseAddStudentPagerAdapter adapter;
    private final CourseAddStudentPagerSelectedBean selectedBean;
    private final CourseAddStudentAdapter studentAdapter;
    private final List list;
    private final TextView textView;

    public CourseAddStudentItemClickListener(MainCourseAddStudentPagerAdapter adapter,
                                             CourseAddStudentPagerSelectedBean selectedBean,
                                             CourseAddStudentAdapter studentAdapter,
                                             List list,
                                             TextView textView) {
        this.adapter = adapter;
        this.selectedBean = selectedBean;
        this.studentAdapter = studentAdapter;
        this.list = list;
        this.textView = textView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Captured values go first, followed by the AdapterView arguments unchanged, in the order
        // onStudentItemClick expects.
        adapter.onStudentItemClick(selectedBean, studentAdapter, list, textView, parent, view, position, id);
    }
}
