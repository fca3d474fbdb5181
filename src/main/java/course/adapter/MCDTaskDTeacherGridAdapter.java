/*
 * Shows students as grid cells, each with a photo, name and number. It has no flags or click
 * handling, so a cell's look depends only on its MCDStudent.
 */
package course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brace.bracelistview.adapter.HolderAdapter;
import com.jg.cloudapp.R;

import course.model.MCDStudent;

import utils.CheckIsNull;
import utils.DisplayImgUtils;

import views.round.CircleImageView;

/**
 * 任务点详情——被分组学生
 */

public class MCDTaskDTeacherGridAdapter extends HolderAdapter<MCDStudent> {

    public MCDTaskDTeacherGridAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.activity_mcd_task_d_teacher_grid_item, parent, false);
    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewData(Object viewHolder, MCDStudent entity, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        //头像：有地址加载 没有就显示人物姓名
        String headUrl = CheckIsNull.checkString(entity.getStuHead());
        String stuName = CheckIsNull.checkString(entity.getStuName());
        int gender = entity.getGender();
        // Unlike MCDStudentListAdapter, which passes the raw getters, this runs the head address
        // and name through CheckIsNull.checkString first; gender goes through unchanged.
        DisplayImgUtils.displayImageLoader(holder.head, stuName, headUrl, gender);

        //姓名
        holder.txtName.setText(CheckIsNull.checkString(entity.getStuName()));
        //学号
        holder.txtNumber.setText(CheckIsNull.checkStringZero(entity.getStuNumber()));
    }

    /**
     * The fields are filled by ButterKnife.bind through
     * MCDTaskDTeacherGridAdapter$ViewHolder_ViewBinding, so a missing or mistyped view fails in
     * the constructor.
     */
    public static class ViewHolder {
        @BindView(R.id.activity_mcd_task_d_teacher_grid_item_name)
        public TextView txtName;
        @BindView(R.id.activity_mcd_task_d_teacher_grid_item_number)
        public TextView txtNumber;

        @BindView(R.id.activity_mcd_task_d_teacher_grid_item_head)
        public CircleImageView head;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
