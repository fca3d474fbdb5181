/*
 * Fills each student row with a photo, name, number, and one action button whose text and
 * visibility depend on two flags and on whether the course has ended. The flags look and
 * showRemove are read on every bind, so changing them takes effect once the rows are redrawn. Taps
 * on the button go to the single clickListener, with the row position as the view's tag.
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

import other.singleton.CourseInfoSingleton;

import utils.CheckIsNull;
import utils.DisplayImgUtils;

import views.round.CircleImageView;

/**
 * 学生列表适配器
 */

public class MCDStudentListAdapter extends HolderAdapter<MCDStudent> {

    /**
     * Only consulted while the course is not over; it then alone decides whether the button shows.
     */
    public boolean showRemove = false;
    /**
     * Switches the button between look_homework and remove; after the course ends, it is the only
     * way the button stays visible.
     */
    public boolean look = false;
    public View.OnClickListener clickListener;

    public void setLook(boolean look) {
        this.look = look;
    }

    public void setShowRemove(boolean showRemove) {
        this.showRemove = showRemove;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MCDStudentListAdapter(Context context) {
        super(context);
    }

    @Override
    public View buildConvertView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_mcd_student_item2, parent, false);
    }

    @Override
    public Object buildHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewData(Object viewHolder, MCDStudent entity, final int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        //头像：有地址加载 没有就显示人物姓名
        DisplayImgUtils.displayImageLoader(holder.head, entity.getStuName(),
                entity.getStuHead(), entity.getGender());
        //姓名
        holder.txtName.setText(CheckIsNull.checkString(entity.getStuName()));
        //学号
        holder.txtNumber.setText(CheckIsNull.checkStringZero(entity.getStuNumber()));
        //移除,查看作业
        holder.txtRemove.setTag(position);
        // The same listener serves all rows, so it must read the tag to know which student's
        // button was tapped.
        holder.txtRemove.setOnClickListener(clickListener);
        //移除,查看作业
        if (look) {
            holder.txtRemove.setText(R.string.look_homework);
        } else {
            holder.txtRemove.setText(R.string.remove);
        }

        //课程已结束：仅查看作业时显示按钮；未结束：按是否显示移除决定
        if (CourseInfoSingleton.getInstance().isEnd()) {
            // Example: an ended course with look false hides the button even if showRemove is
            // true, and an open course with look true and showRemove false also hides it.
            if (look) {
                holder.txtRemove.setVisibility(View.VISIBLE);
            } else {
                holder.txtRemove.setVisibility(View.GONE);
            }
        } else {
            if (showRemove) {
                holder.txtRemove.setVisibility(View.VISIBLE);
            } else {
                holder.txtRemove.setVisibility(View.GONE);
            }
        }
    }

    public static class ViewHolder {
        @BindView(R.id.fragment_mcd_student_item_name)
        public TextView txtName;
        @BindView(R.id.fragment_mcd_student_item_number)
        public TextView txtNumber;
        @BindView(R.id.fragment_mcd_student_item_remove)
        public TextView txtRemove;
        @BindView(R.id.fragment_mcd_student_item_head)
        public CircleImageView head;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
