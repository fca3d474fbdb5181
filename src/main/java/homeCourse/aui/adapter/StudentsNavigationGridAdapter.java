/*
 * Feeds a grid of students that always ends with two action cells, an add cell and a remove cell,
 * placed after the student entries. The constructor and refresh rebuild the list with those two
 * cells last, and append takes them off before adding students so they stay at the end. getView
 * draws student cells with avatar, name and number. It treats the last two positions as the action
 * cells and picks their icon, click listener and visibility from the user role and level, which
 * are read once at construction.
 */
package homeCourse.aui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.adapter.SimpleBaseAdapter;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import homeCourse.model.StudentBean;

import java.util.ArrayList;
import java.util.List;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;

import views.round.CircleImageView;

public class StudentsNavigationGridAdapter extends SimpleBaseAdapter<StudentBean> {

    /**
     * The setters return the adapter so calls can be chained.
     */
    public View.OnClickListener itemClickListener;
    public View.OnClickListener addClickListener;
    public View.OnClickListener deleteClickListener;

    /**
     * 普通item操作
     */
    public StudentsNavigationGridAdapter setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * 添加操作
     */
    public StudentsNavigationGridAdapter setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
        return this;
    }

    /**
     * 删除操作
     */
    public StudentsNavigationGridAdapter setDeleteClickListenr(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
        return this;
    }

    /**
     * Copies data into a new list so that adding the action cells does not change the caller's
     * list. createActionItems must run before updateActionItems, otherwise null entries would be
     * added.
     */
    public StudentsNavigationGridAdapter(Context context, List<StudentBean> data, boolean isGroup) {
        super(context, data);

        ArrayList<StudentBean> temp = new ArrayList<>();

        createActionItems(isGroup);

        if (data != null) {
            temp.addAll(data);
        }

        this.data = temp;

        updateActionItems(true);

        userRole = GetUserInfo.getRole();
        userLevel = GetUserInfo.getUserLevel();
    }

    /**
     * Entries that hold only a label. Their wording depends on whether the grid is for a group or
     * a course.
     */
    public StudentBean addStudentBean;
    public StudentBean removeStudentBean;

    private void createActionItems(boolean isGroup) {
        if (isGroup) {
            addStudentBean = new StudentBean(AcUtils.getResString(context, R.string.group_add_student));
            removeStudentBean = new StudentBean(AcUtils.getResString(context, R.string.group_remove_student));
        } else {
            addStudentBean = new StudentBean(AcUtils.getResString(context, R.string.course_add_student));
            removeStudentBean = new StudentBean(AcUtils.getResString(context, R.string.course_delete_student));
        }

    }

    /**
     * true appends both cells at the end; false removes those same objects from the list.
     */
    private void updateActionItems(boolean isAppend) {
        if (isAppend) {
            this.data.add(addStudentBean);
            this.data.add(removeStudentBean);
        } else {
            this.data.remove(addStudentBean);
            this.data.remove(removeStudentBean);
        }
    }

    private void updateDeleteItem(boolean isAppend) {
        if (isAppend) {
            this.data.add(removeStudentBean);
        } else {
            this.data.remove(removeStudentBean);
        }
    }

    @Override
    public void refresh(List<StudentBean> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }

        updateActionItems(true);

        notifyDataSetChanged();
    }

    /**
     * Example: with [s1, s2, add, remove], appending [s3] gives [s1, s2, s3, add, remove]. When
     * isEmpty reports the list as empty, nothing changes and no redraw happens.
     */
    public void append(ArrayList<StudentBean> data) {
        if (!isEmpty(data)) {
            updateActionItems(false);
            this.data.addAll(data);
            updateActionItems(true);

            notifyDataSetChanged();
        }
    }

    /**
     * Only the given students are removed; the action cells stay last.
     */
    public void remove(ArrayList<StudentBean> data){
        if (!isEmpty(data)) {
            this.data.removeAll(data);
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public CircleImageView avatar;
        public TextView nameText;
        public TextView numberText;
    }

    /**
     * Read once in the constructor, so a later role or level change shows only in a newly built
     * adapter.
     */
    public final int userRole;
    public final int userLevel;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_students_navigation, parent, false);
            holder.avatar = convertView.findViewById(R.id.ivHeader);
            holder.nameText = convertView.findViewById(R.id.tvName);
            holder.numberText = convertView.findViewById(R.id.tvNumber);
            convertView.setTag(holder);
        } else {
            Object tag = convertView.getTag();
            // A recycled view whose tag is not a ViewHolder leaves holder null, and the view is
            // returned without binding.
            if (tag != null && tag instanceof ViewHolder) {
                holder = (ViewHolder) tag;
            }
        }

        if (holder != null) {
            StudentBean student = getItem(position);
            String stuName = student.getStuName();
            String stuNumber = student.getStuNumber();
            String stuHead = student.getStuHead();
            int gender = student.getGender();

            holder.nameText.setText(CheckIsNull.checkString(stuName));
            holder.numberText.setText(CheckIsNull.checkString(stuNumber));
            holder.numberText.setTag(position);
            DisplayImgUtils.displayImageLoader(holder.avatar, stuName, stuHead, gender);

            //内部判断
            convertView.setOnClickListener(itemClickListener);
            convertView.setVisibility(View.VISIBLE);

            // Example: with 5 entries the add cell is position 3 and the remove cell is position
            // 4. The add cell is hidden for role 0. For other roles it is hidden at level 0, shown
            // at level 1, and left visible at any other level.
            if (position == getCount() - 2) {
                holder.avatar.setImageResource(R.drawable.icon_add_student);

                convertView.setOnClickListener(addClickListener);
                if (userRole == 0) {
                    convertView.setVisibility(View.GONE);
                } else {
                    if (userLevel == 0) {
                        convertView.setVisibility(View.GONE);
                    }

                    if (userLevel == 1) {
                        convertView.setVisibility(View.VISIBLE);
                    }
                }

            }

            if (position == getCount() - 1) {
                holder.avatar.setImageResource(R.drawable.icon_remove_student);

                convertView.setOnClickListener(deleteClickListener);
                // The remove cell is hidden only for role 0; for every other role it is shown
                // whatever the level.
                if (userRole == 0) {
                    convertView.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

}
