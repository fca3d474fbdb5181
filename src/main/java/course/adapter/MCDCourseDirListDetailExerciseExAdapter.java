/*
 * Backs a two-group expandable list for one personal-exercise detail: group 0 holds students who
 * submitted and group 1 those who did not. The constructor takes both student lists from the
 * detail, and every count, header and row reads those two fields, treating null as empty. Group 0
 * has one child per submitted student, each drawn as its own row with avatar, name, number and
 * score. Group 1 always has exactly one child, and that row hosts a grid which the inner grid
 * adapter fills from the unsubmitted list. The child type equals the group position, so recycled
 * child views are reused only within the same group.
 */
package course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.CourseStudentBean;

import course.model.MCDCourseDirListExerciseDetail;

import java.util.List;

import utils.DisplayImgUtils;
import utils.ViewUtils;

import views.round.CircleImageView;
import views.widget.CustomGridView;

/**
 * 课程目录中列表详情(个人练习) 适配器
 */
public class MCDCourseDirListDetailExerciseExAdapter extends BaseExpandableListAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Kept only to reach the two lists below; a null detail leaves both lists null.
     */
    public MCDCourseDirListExerciseDetail exerciseDetail;
    public List<CourseStudentBean> subStudents;//提交的学生信息
    public List<CourseStudentBean> unSubStudents;//未提交的学生信息

    public MCDCourseDirListDetailExerciseExAdapter(Context context,MCDCourseDirListExerciseDetail detail){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.exerciseDetail = detail;
        if(this.exerciseDetail != null){
            this.subStudents = this.exerciseDetail.getSubStudentList();
            this.unSubStudents = this.exerciseDetail.getUnSubStudentList();
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A new header is inflated once and its views are cached in the tag. A recycled header
        // reuses them, so every bind below must set each view's state again.
        if(convertView == null){
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.layout_course_task_exlv,null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_course_task_item_group_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv);
            holder.countView = (TextView) convertView.findViewById(R.id.tvNum);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        }else{
            holder = (GroupHolder) convertView.getTag();
        }
        // The separator under an expanded header is hidden when the group has no children. Only
        // group 0 can have none (no submitted students or a null list), since group 1 always
        // reports one child. The arrow beside the count points up when the group is expanded and
        // down when it is collapsed.
        if (isExpanded) {
            if (getChildrenCount(groupPosition) == 0) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            ViewUtils.setRightDrawable(context,holder.countView, R.drawable.arrow_up_, 12, 6);
        } else {
            ViewUtils.setRightDrawable(context,holder.countView, R.drawable.arrow_down_, 12, 6);
        }
        // The header count takes the people suffix, so seven submitted students show "7人"; a null
        // list shows 0.
        if(groupPosition == 0){
            holder.icon.setImageResource(R.drawable.course_submit);
            holder.titleView.setText("已提交");
            holder.countView.setText(String.format("%s人",this.subStudents == null?0 : this.subStudents.size()));
        }else if(groupPosition == 1){
            holder.icon.setImageResource(R.drawable.course_submit_un);
            holder.titleView.setText("未提交");
            holder.countView.setText(String.format("%s人",this.unSubStudents == null?0 : this.unSubStudents.size()));
        }
        convertView.setBackground(context.getResources().getDrawable(R.drawable.press_selector_white));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The type chooses both the layout to inflate and the tag key that holds its holder. A
        // recycled view passed in is of the same type, so the getTag cast below matches.
        int type = getChildType(groupPosition,childPosition);
        ChildHolder1 holder1 = null;
        ChildHolder2 holder2 = null;
        if(convertView == null){
            if(type == 0){
                holder1 = new ChildHolder1();
                convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_submit,null);
                holder1.avatar = (CircleImageView) convertView.findViewById(R.id.iv_header);
                holder1.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder1.numberView = (TextView) convertView.findViewById(R.id.tv_number);
                holder1.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
                // Stored under the row layout's id rather than as the plain tag, so each holder
                // kind has its own key.
                convertView.setTag(R.id.ll_mcd_course_dir_detail_submit,holder1);
            }else if(type == 1){
                holder2 = new ChildHolder2();
                convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_no_submit,null);
                holder2.gridView = (CustomGridView) convertView.findViewById(R.id.gv_mcd_course_dir_detail_no_submit);
                convertView.setTag(R.id.gv_mcd_course_dir_detail_no_submit,holder2);
            }
        }else{
            if(type == 0){
                holder1 = (ChildHolder1) convertView.getTag(R.id.ll_mcd_course_dir_detail_submit);
            }else if(type == 1){
                holder2 = (ChildHolder2) convertView.getTag(R.id.gv_mcd_course_dir_detail_no_submit);
            }
        }
        // Binds one submitted student per child position; the index is in range because
        // getChildrenCount reports this list's size for group 0.
        if(groupPosition == 0) {//已提交
            if(this.subStudents != null){
                CourseStudentBean bean = this.subStudents.get(childPosition);
                DisplayImgUtils.displayImageLoader(holder1.avatar,bean.getHeadimg(),2);
                holder1.nameView.setText(bean.getName());
                holder1.numberView.setText(bean.getStuNumber());
                // The score takes the points suffix, so a score of 85 is shown as "85分".
                holder1.scoreView.setText(String.format("%s分",bean.getScore()));
            }
        }else if(groupPosition == 1){//未提交
            // Group 1 has a single child, so each time this row is bound a new grid adapter over
            // the whole unsubmitted list is attached. No adapter is set when that list is null.
            if(this.unSubStudents != null){
                ChildHolder2GvAdapter adapter = new ChildHolder2GvAdapter();
                holder2.gridView.setAdapter(adapter);
            }
        }
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /**
     * Only groups 0 and 1 exist, so the type is the group position, which keeps it below
     * getChildTypeCount.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int type = 0;
        if(groupPosition == 0){
            type = 0;
        }else if(groupPosition == 1){
            type = 1;
        }
        return type;
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    /**
     * Group 1 reports one child even when no student is unsubmitted, so its header can always
     * expand to the grid row. Group 0 reports the submitted list's size, or 0 when the list is
     * null.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if(groupPosition == 0){
            count = subStudents != null?subStudents.size() : count;
        }else if(groupPosition == 1){
            count = 1;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    /**
     * Mirrors getChildrenCount: a student for group 0, and the whole unsubmitted list for group
     * 1's single child.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object object = null;
        if(groupPosition == 0){
            object = subStudents != null?subStudents.get(childPosition) : object;
        }else if(groupPosition == 1){
            object = unSubStudents;
        }
        return object;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids need to be unique only within a group, because the base adapter combines each one with
     * its group id.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the header row's views so findViewById runs only when a header is first inflated.
     */
    public class GroupHolder{
        public ImageView icon;
        public TextView titleView,countView;
        public View line;
    }

    /**
     * Views of one submitted-student row.
     */
    public class ChildHolder1{
        public CircleImageView avatar;
        public TextView nameView,numberView,scoreView;
    }

    /**
     * The single view of the unsubmitted row: the grid that lists those students.
     */
    public class ChildHolder2{
        public CustomGridView gridView;
    }

    /**
     * Reads the outer adapter's unSubStudents directly, so its count and items follow whatever
     * that field holds when the grid asks.
     */
    public class ChildHolder2GvAdapter extends BaseAdapter{
        public int measuredHeight;

        @Override
        public int getCount() {
            return unSubStudents == null?0:unSubStudents.size();
        }

        @Override
        public Object getItem(int position) {
            return unSubStudents == null?null:unSubStudents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each cell is inflated anew; convertView is not reused.
            View headview = inflater.inflate(R.layout.layout_mcd_course_dir_detail_un_submit,null);
            measuredHeight=headview.getMeasuredHeight();
            // A null entry still yields a cell, but its avatar and name are left unfilled.
            if(unSubStudents != null && unSubStudents.get(position) != null) {
                CourseStudentBean bean = unSubStudents.get(position);
                CircleImageView headImage = (CircleImageView) headview.findViewById(R.id.iv_header);
                TextView nameText = (TextView) headview.findViewById(R.id.tv_name);
                DisplayImgUtils.displayImageLoader(headImage,bean.getHeadimg(),2);
                nameText.setText(bean.getName());
            }
            return headview;
        }
    }
}
