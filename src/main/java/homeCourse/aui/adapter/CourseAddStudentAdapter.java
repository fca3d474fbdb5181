/*
 * Binds a selectable list of students, showing each one's avatar, name and student number with a
 * check box whose checked state mirrors the bean's selected flag.
 */
package homeCourse.aui.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.checkBox.SmoothCheckBox;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import homeCourse.model.StudentBean;

import java.util.Collection;

import utils.CheckIsNull;
import utils.DisplayImgUtils;

public class CourseAddStudentAdapter extends BaseRecyclerAdapter<StudentBean> {

    public CourseAddStudentAdapter(Collection<StudentBean> data, @LayoutRes int layoutId) {
        super(data, layoutId);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, StudentBean model, int position) {
        String stuName = model.getStuName();
        String headUrl = model.getStuHead();
        String stuNumber = model.getStuNumber();
        ImageView ivHeader = holder.imageView(R.id.civHeader);

        // 显示头像
        DisplayImgUtils.displayImageLoader(ivHeader, stuName, headUrl, model.getGender());

        // 显示用户名
        holder.text(R.id.tvName, CheckIsNull.checkString(stuName));
        // 显示学号
        holder.text(R.id.tvNumber, CheckIsNull.checkString(stuNumber));
        // 显示选中状态
        SmoothCheckBox scb = (SmoothCheckBox) holder.view(R.id.checkButton);
        // Any click listener left on a recycled check box is removed, so the box itself does not
        // react to taps.
        scb.setOnClickListener(null);
        // The checked state is set from model.isSelected() on every bind, so a recycled row never
        // keeps the previous student's state.
        scb.setChecked(model.isSelected(), false);
    }
}
