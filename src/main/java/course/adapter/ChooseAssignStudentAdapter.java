/*
 * Shows students to choose for an assignment in a sticky-header list, one section per group. The
 * constructor, setData and refreshData all rebuild groups from a flat list of
 * MCDAssignStudentChoice, but only refreshData also tells the list that the sections changed.
 * Sections map to groups by index and items map to each group's member list, so the count methods
 * and the bind methods must read the same groups list. Each item row stores its section and item
 * index as a tag on the name view, and the click handler parses that tag to find the choice and
 * pass it to the ItemClickListener.
 */
package course.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jg.cloudapp.R;

import course.model.AssignStudentGroupChoice;
import course.model.MCDAssignStudentChoice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zakariya.stickyheaders.SectioningAdapter;

import utils.AcUtils;
import utils.CheckIsNull;
import utils.DisplayImgUtils;

import views.round.CircleImageView;

public class ChooseAssignStudentAdapter extends SectioningAdapter {

    /**
     * May stay null; row clicks are then ignored.
     */
    public ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaced by a fresh list on every rebuild, and left empty when CheckIsNull.checkList flags
     * the input, which gives a section count of zero.
     */
    public List<AssignStudentGroupChoice> groups;
    /**
     * Used to resolve the header background colors.
     */
    public Activity activity;

    public ChooseAssignStudentAdapter(Activity activity, List<MCDAssignStudentChoice> data) {
        this.activity = activity;
        buildGroups(data);
    }

    public List<AssignStudentGroupChoice> getData() {
        return groups;
    }

    /**
     * Unlike refreshData, this rebuilds groups without notifying the list, so rows already on
     * screen are not redrawn.
     */
    public void setData(List<MCDAssignStudentChoice> data) {
        buildGroups(data);
    }

    public void refreshData(List<MCDAssignStudentChoice> newData) {
        buildGroups(newData);
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Groups the flat list by group id in two passes: the first creates one
     * AssignStudentGroupChoice per distinct id, named after the first choice seen with that id,
     * and the second appends every choice to its group's member list. The LinkedHashMap keeps
     * groups in order of first appearance; for example, ids A, B, A give section A with two
     * members, then section B with one.
     */
    private void buildGroups(List<MCDAssignStudentChoice> terribleDataFormat) {
        groups = new ArrayList<>();
        LinkedHashMap<String, AssignStudentGroupChoice> group = new LinkedHashMap<>();
        if (!CheckIsNull.checkList(terribleDataFormat)) {
            for (MCDAssignStudentChoice choice : terribleDataFormat) {
                String groupId = choice.getGroupId();
                String groupName = choice.getGroupName();
                // Later choices with an id that is already present do not change the group's name.
                if (!group.containsKey(groupId)) {
                    AssignStudentGroupChoice groupChoice = new AssignStudentGroupChoice();
                    groupChoice.setGroupId(groupId);
                    groupChoice.setGroupName(CheckIsNull.checkString(groupName));
                    groupChoice.setMember(new ArrayList<>());
                    group.put(groupId, groupChoice);
                }
            }
            for (MCDAssignStudentChoice choice : terribleDataFormat) {
                String groupId = choice.getGroupId();
                AssignStudentGroupChoice groupChoice = group.get(groupId);
                if (groupChoice != null) {
                    List<MCDAssignStudentChoice> member = groupChoice.getMember();
                    if (member == null) {
                        member = new ArrayList<>();
                    }
                    member.add(choice);
                }
            }
            // Copies the groups into the section list in insertion order, so section index 0 is
            // the first group id met.
            for (Map.Entry<String, AssignStudentGroupChoice> e : group.entrySet()) {
                AssignStudentGroupChoice value = e.getValue();
                if (value != null) {
                    groups.add(value);
                }
            }
        }
    }

    /**
     * Returns null for an out-of-range index instead of throwing, so binding a stale position
     * draws nothing.
     */
    private AssignStudentGroupChoice findGroup(int sectionIndex) {
        if (groups != null && sectionIndex >= 0 && sectionIndex < groups.size()) {
            return groups.get(sectionIndex);
        }
        return null;
    }

    /**
     * Null when the section or item index is out of range, or when the group has no member list.
     */
    private MCDAssignStudentChoice findMember(int sectionIndex, int itemIndex) {
        AssignStudentGroupChoice chapterData = findGroup(sectionIndex);
        if (chapterData != null) {
            if (chapterData.getMember() != null) {
                if (itemIndex >= 0 && itemIndex < chapterData.getMember().size()) {
                    return chapterData.getMember().get(itemIndex);
                }
            }
        }
        return null;
    }

    @Override
    public int getNumberOfSections() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        if (groups != null && sectionIndex >= 0 && sectionIndex < groups.size()) {
            AssignStudentGroupChoice chapterData = groups.get(sectionIndex);
            if (chapterData != null && chapterData.getMember() != null) {
                return chapterData.getMember().size();
            }
        }
        return 0;
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section gets a header, including unnamed groups, which are drawn blank.
        return true;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        // The header layout must contain the rootLayout and tvTitle ids that HeaderViewHolder
        // looks up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_resource_sticky_parent, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mcd_assign_student_choice, parent, false);
        return new ItemViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        ChooseAssignStudentAdapter.HeaderViewHolder hvh = (HeaderViewHolder) viewHolder;
        AssignStudentGroupChoice headerData = findGroup(sectionIndex);
        if (headerData != null) {
            String groupName = headerData.getGroupName();
            // A group without a name gets a white header with an empty title. Because views are
            // recycled, the title is cleared so no text from an earlier group remains.
            if (CheckIsNull.checkStringBoolean(groupName)) {
                hvh.rootLayout.setBackgroundColor(AcUtils.getResColor(activity, R.color.white));
                hvh.titleView.setText("");
            } else {
                hvh.rootLayout.setBackgroundColor(AcUtils.getResColor(activity, R.color.cor_f6f6f6));
                hvh.titleView.setText(groupName);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        ItemViewHolder ivh = (ItemViewHolder) viewHolder;
        MCDAssignStudentChoice itemData = findMember(sectionIndex, itemIndex);
        if (itemData != null) {
            // 头像
            DisplayImgUtils.displayImageLoader(ivh.avatar, itemData.getName(), itemData.getHeadimg(), itemData.getSex());
            // 学号
            String stuNumber = itemData.getStuNumber();
            ivh.nameView.setText(itemData.getName());
            // A null student number shows as an empty value after the label.
            ivh.numberView.setText(String.format("学号：%s", stuNumber == null ? "" : stuNumber));
            // the click handler reads the section and item index back from this tag
            ivh.nameView.setTag(String.format("%s,%s", sectionIndex, itemIndex));
        }
    }

    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder implements View.OnClickListener {

        public View submitLayout;
        public CircleImageView avatar;
        public TextView nameView;
        public TextView numberView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The whole submit layout is the click target; onClick then looks for tv_name inside
            // it.
            submitLayout = itemView.findViewById(R.id.ll_mcd_course_dir_detail_submit);
            avatar = itemView.findViewById(R.id.iv_header);
            nameView = itemView.findViewById(R.id.tv_name);
            numberView = itemView.findViewById(R.id.tv_number);
            submitLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tapped view is submitLayout, so tv_name must sit inside it for the lookup to
            // reach the tag written during binding; for example, the tag "1,3" gives section 1,
            // item 3.
            TextView tvName = v.findViewById(R.id.tv_name);
            String tag = (String) tvName.getTag();
            String[] arr = tag.split(",");
            int sectionIndex = Integer.valueOf(arr[0]);
            int itemIndex = Integer.valueOf(arr[1]);
            // Can be null if the data changed since this row was bound; the listener is still
            // called with that null.
            MCDAssignStudentChoice itemData = ChooseAssignStudentAdapter.this.findMember(sectionIndex, itemIndex);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(itemData, sectionIndex, itemIndex);
            }
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        public View rootLayout;
        public TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rootLayout);
            titleView = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Receives the tapped choice together with the section and item index it was bound at.
     */
    public interface ItemClickListener {
        void onItemClick(MCDAssignStudentChoice item, int sectionIndex, int itemIndex);
    }
}
