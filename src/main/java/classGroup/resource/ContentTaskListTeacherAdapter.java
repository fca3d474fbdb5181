/*
 * Binds each CourseExam row in the teacher's list. It picks the group icon for type 2 or the test
 * icon for types 1, 3 and 4, fills the title, date and status tag with null-checked strings, and
 * wires up the more button.
 */
package classGroup.resource;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.Collection;

import albeRia.model.CourseExam;

import utils.CheckIsNull;

public class ContentTaskListTeacherAdapter extends ContentTaskListAdapter {

    public ContentTaskListTeacherAdapter(Collection<CourseExam> collection, @LayoutRes int
            layoutResId) {
        super(collection, layoutResId);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, CourseExam model, int position) {
        int taskType = model.getTaskType();
        ImageView ivExam = holder.imageView(R.id.fragment_mcd_course_ware_item_logo);
        if (taskType == 1 || taskType == 3 || taskType == 4) {
            ivExam.setImageResource(R.drawable.img_activity_test);
        }
        if (taskType == 2) {
            ivExam.setImageResource(R.drawable.img_activity_group_test);
        }
        holder.text(R.id.fragment_mcd_course_ware_item_title, CheckIsNull.checkString(model.getName()));
        holder.text(R.id.fragment_mcd_course_ware_item_date, CheckIsNull.checkString(model.getUpdateDate()));
        holder.text(R.id.fragment_mcd_course_ware_item_status, CheckIsNull.checkString(model
                .getTaskStatusTag()));
        // The row position is stored as the button's tag before the shared mMoreClick listener is
        // attached; it is the only row-specific value given to that listener.
        View more = holder.view(R.id.more);
        more.setTag(position);
        more.setOnClickListener(mMoreClick);
    }
}
