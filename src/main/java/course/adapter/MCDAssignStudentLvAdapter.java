/*
 * Backs the group list in MCDAssignStudentActivity with a plain BaseAdapter and a manual Holder
 * pattern. Each row shows a group name and the student assigned to that group. It also has a
 * select button that opens MCDAssignStudentChoiceActivity for that group. getView stores the row
 * position as the button's tag. The single shared click listener reads that tag back, records the
 * group on the activity and launches the chooser with request code 100.
 */
package course.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.utils.GetUserInfo;

import course.activity.MCDAssignStudentActivity;
import course.activity.MCDAssignStudentChoiceActivity;
import course.model.MCDAssignStudent;

import java.util.ArrayList;

import utils.AcUtils;
import utils.IntentMsg;

public class MCDAssignStudentLvAdapter extends BaseAdapter {

    /**
     * Fallback text for rows that have no assigned student. It stays empty unless the role check
     * in the constructor fills it.
     */
    public String userName = "";
    public View.OnClickListener itemClickListener;
    public ArrayList<MCDAssignStudent> students;
    public LayoutInflater inflater;
    public String courseId;
    public MCDAssignStudentActivity activity;

    public MCDAssignStudentLvAdapter(MCDAssignStudentActivity context,
                                     final ArrayList<MCDAssignStudent> data, String courseId) {
        this.activity = context;
        this.students = data;
        this.courseId = courseId;
        inflater = LayoutInflater.from(context);
        // Only when getRole returns 1 does the current user's name become the fallback shown in
        // unassigned rows.
        if (GetUserInfo.getRole() == 1) {
            userName = GetUserInfo.getUserName();
        }
        // One listener instance serves every row, so the row it acts on is known only from the
        // clicked view's tag.
        itemClickListener = v -> {
                if (data != null) {
                    // The tag is the position that getView set on the select view.
                    Integer position = (Integer)v.getTag();
                    // The bounds check skips clicks whose stored position no longer fits the list,
                    // for example after the list shrank.
                    if (position >= 0 && position < data.size()) {
                        MCDAssignStudent mcdAssignStudent = data.get(position);
                        int groupId = mcdAssignStudent.getGroupId();
                        IntentMsg intentMsg = new IntentMsg();
                        intentMsg.codeID = this.courseId;
                        intentMsg.id = String.valueOf(groupId);
                        // The selection is recorded on the activity before the chooser launches,
                        // so the activity knows which group a returned result belongs to.
                        context.setCurrentSelectedGroup(position);
                        AcUtils.launchActivityForResult(context,MCDAssignStudentChoiceActivity.class, intentMsg, 100);
                    }
                }
        };
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return students == null?0:students.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null. Otherwise, a position outside the list fails in
        // ArrayList.get.
        return students == null?null:students.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null) {
            holder = new Holder();
            // The row is inflated once and its three TextViews are cached in the Holder tag.
            // Recycled rows skip the findViewById lookups.
            convertView = inflater.inflate(R.layout.layout_assign_student_item,null);
            holder.groupNameView = (TextView)convertView.findViewById(R.id.tvGroupName);
            holder.groupAssignView = (TextView)convertView.findViewById(R.id.tvGroupAssign);
            holder.selectView = (TextView)convertView.findViewById(R.id.tvSelect);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        if (students != null) {
            MCDAssignStudent stu = students.get(position);
            MCDAssignStudent.Student student = stu.getAgentUser();
            String stuName = student == null?"":student.getName();
            holder.groupNameView.setText(stu.getGroupName());
            // A group with no agent user, or with an empty agent name, shows userName instead. For
            // a role-1 user named "Li", an unassigned group therefore reads "Li".
            holder.groupAssignView.setText(TextUtils.isEmpty(stuName)?userName:student.getName());
            holder.selectView.setOnClickListener(itemClickListener);
            // The tag is reset on every bind because recycled views otherwise keep the position of
            // the row they showed before.
            holder.selectView.setTag(position);
        }
        return convertView;
    }

    public class Holder {
        public TextView groupNameView;
        public TextView groupAssignView;
        public TextView selectView;
    }
}
