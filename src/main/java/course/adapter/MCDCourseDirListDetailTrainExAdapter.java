/*
 * Backs a two-group expandable list for one group-training detail: group 0 lists teams whose work
 * was submitted and group 1 teams whose work was not. The constructor takes both team lists from
 * the detail, and every method reads them, counting null as no teams. Each submitted team gets its
 * own child row with a fixed group icon, its name and its score, and a divider separates the rows.
 * Group 1 always has a single child holding a grid, which the inner grid adapter fills from the
 * unsubmitted list. The child type follows the group position, so recycled rows stay within their
 * own group.
 */
package course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jg.cloudapp.R;

import course.model.MCDCourseDirListTrainDetail;

import java.util.ArrayList;

import utils.ViewUtils;

import views.round.CircleImageView;
import views.widget.CustomGridView;

/**
 * 课程目录中列表详情(小组训练) 适配器
 */
public class MCDCourseDirListDetailTrainExAdapter extends BaseExpandableListAdapter {

    public Context context;
    public LayoutInflater inflater;
    public MCDCourseDirListTrainDetail trainDetail;
    /**
     * Both are null when the detail passed in is null; every reader checks for that.
     */
    public ArrayList<MCDCourseDirListTrainDetail.GroupInfo> submitGroups,unSubmitGroups;

    public MCDCourseDirListDetailTrainExAdapter(Context context,MCDCourseDirListTrainDetail detail){
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.trainDetail = detail;
        if(this.trainDetail != null){
            submitGroups = this.trainDetail.getSubmitGroups();
            unSubmitGroups = this.trainDetail.getUnSubmitGroups();
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // The header is inflated and its views cached in the tag only once; a recycled header must
        // have all its state reset below.
        if(convertView == null){
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.layout_course_task_exlv,null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_course_task_item_group_title);
            holder.divider = (LinearLayout) convertView.findViewById(R.id.divider);
            holder.countView = (TextView) convertView.findViewById(R.id.tvNum);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        }else{
            holder = (GroupHolder) convertView.getTag();
        }
        // The separator is hidden under an expanded group with no children. Only group 0 can have
        // none, since group 1 always reports one. The arrow points up when the group is open and
        // down when it is closed.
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
        // The header count takes the groups suffix, so four submitted teams show "4组"; a null list
        // shows 0.
        if(groupPosition == 0){
            holder.icon.setImageResource(R.drawable.course_submit);
            holder.titleView.setText("已提交");
            holder.countView.setText(String.format("%s组",submitGroups == null?0 : submitGroups.size()));
        }else if(groupPosition == 1){
            holder.icon.setImageResource(R.drawable.course_submit_un);
            holder.titleView.setText("未提交");
            holder.countView.setText(String.format("%s组",unSubmitGroups == null?0 : unSubmitGroups.size()));
        }
        convertView.setBackground(context.getResources().getDrawable(R.drawable.press_selector_white));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The type picks the layout and the tag key together; recycled views arrive with the same
        // type, so the keyed getTag cast matches.
        int type = getChildType(groupPosition,childPosition);
        ChildHolder1 holder1 = null;
        ChildHolder2 holder2 = null;
        if(convertView == null){
            if(type == 0){
                holder1 = new ChildHolder1();
                convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_train_submit,null);
                holder1.avatar = (CircleImageView) convertView.findViewById(R.id.iv_header);
                holder1.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder1.scoreView = (TextView) convertView.findViewById(R.id.tv_score);
                holder1.divider = convertView.findViewById(R.id.line);
                // Stored under this layout's id, apart from the grid holder's key.
                convertView.setTag(R.id.ll_mcd_course_dir_detail_train_submit,holder1);
            }else if(type == 1){
                holder2 = new ChildHolder2();
                convertView = inflater.inflate(R.layout.layout_mcd_course_dir_detail_no_submit,null);
                holder2.gridView = (CustomGridView) convertView.findViewById(R.id.gv_mcd_course_dir_detail_no_submit);
                convertView.setTag(R.id.gv_mcd_course_dir_detail_no_submit,holder2);
            }
        }else{
            if(type == 0){
                holder1 = (ChildHolder1) convertView.getTag(R.id.ll_mcd_course_dir_detail_train_submit);
            }else if(type == 1){
                holder2 = (ChildHolder2) convertView.getTag(R.id.gv_mcd_course_dir_detail_no_submit);
            }
        }
        // Binds one submitted team per child position; the index is valid because getChildrenCount
        // returns this list's size for group 0.
        if(groupPosition == 0) {
            if(this.submitGroups != null){
                MCDCourseDirListTrainDetail.GroupInfo groupInfo = this.submitGroups.get(childPosition);
                // Every submitted team gets the same bundled icon, not a per-team image.
                holder1.avatar.setImageResource(R.drawable.course_group_submit);
                holder1.nameView.setText(groupInfo.getGroupName());
                holder1.scoreView.setText(String.format("%s分",groupInfo.getScore()));
                // The divider shows under every row but the last. With three submitted teams,
                // positions 0 and 1 show it and position 2 hides it. Both branches are needed
                // because a recycled row keeps the state it was last given.
                if (childPosition != (this.submitGroups.size() - 1)) {
                    holder1.divider.setVisibility(View.VISIBLE);
                } else {
                    holder1.divider.setVisibility(View.GONE);
                }
            }
        }else if(groupPosition == 1){
            // The lone child of group 1 gets a new grid adapter over all unsubmitted teams on
            // every bind. Nothing is attached when that list is null.
            if(this.unSubmitGroups != null){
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
     * The type equals the group position (0 or 1), which stays within the two types declared
     * above.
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
     * Group 1 always counts one child, the grid row, even with no unsubmitted teams. Group 0
     * counts the submitted teams, or 0 when the list is null.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if(groupPosition == 0){
            count = this.submitGroups != null?this.submitGroups.size() : count;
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
     * Matches the child layout: a single team for group 0, and the whole unsubmitted list for
     * group 1's only child.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object object = null;
        if(groupPosition == 0){
            object = this.submitGroups != null?this.submitGroups.get(childPosition) : object;
        }else if(groupPosition == 1){
            object = this.unSubmitGroups;
        }
        return object;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are unique only within a group; the base adapter combines each child id with its group
     * id.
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
     * Caches header views found at inflation so later binds skip the lookups.
     */
    public class GroupHolder{
        public ImageView icon;
        public TextView titleView,countView;
        public View line;
        public LinearLayout divider  ;
    }

    /**
     * Views of one submitted-team row, including the divider toggled by position.
     */
    public class ChildHolder1{
        public CircleImageView avatar;
        public TextView nameView,scoreView;
        public View divider;
    }

    /**
     * Holds the grid that shows all unsubmitted teams in one child row.
     */
    public class ChildHolder2{
        public CustomGridView gridView;
    }

    /**
     * Reads the outer adapter's unSubmitGroups on every call, so the grid reflects that field's
     * current value.
     */
    public class ChildHolder2GvAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return unSubmitGroups == null?0:unSubmitGroups.size();
        }

        @Override
        public Object getItem(int position) {
            return unSubmitGroups == null?null:unSubmitGroups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new cell view is inflated for each position; convertView is ignored.
            View view = inflater.inflate(R.layout.layout_mcd_course_dir_detail_train_un_submit,null);
            // A null entry still returns a cell, but without its icon or name set.
            if(unSubmitGroups != null && unSubmitGroups.get(position) != null) {
                MCDCourseDirListTrainDetail.GroupInfo groupInfo = unSubmitGroups.get(position);
                CircleImageView headImage = (CircleImageView) view.findViewById(R.id.iv_header);
                // Every unsubmitted team shares one fixed icon.
                headImage.setImageResource(R.drawable.course_group_submit_un);
                TextView nameText = (TextView) view.findViewById(R.id.tv_name);
                nameText.setText(groupInfo.getGroupName());
            }
            return view;
        }
    }
}
