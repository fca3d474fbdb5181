/*
 * Sectioned sticky-header adapter for a course's chapter directory: each top-level
 * CoursePackageDir is a section, and its child dirs are the items inside it. The selected item is
 * held as a section and item index pair, both -1 when there is none, which is used when binding to
 * show the check icon and the selected state. Binding stores "section,item" in each row's tag; a
 * click parses that tag, moves the selection and notifies both the old and new rows before calling
 * ItemClickListener.
 */
package homeCourse.aui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cacheData.model.CoursePackageDir;

import com.jg.cloudapp.R;

import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

import utils.AcUtils;
import utils.CheckIsNull;

/**
 * 课程章节目录的Adapter
 */
public class CourseChapterDirectoryAdapter extends SectioningAdapter {

    /**
     * Used only to resolve header background colors.
     */
    public Activity activity;
    public List<CoursePackageDir> data;
    public ItemClickListener itemClickListener;

    /**
     * Together with selectedItem this is -1 when no item is selected; both are set through
     * setSelectedPosition or by a click.
     */
    public int selectedSection = -1;
    public int selectedItem = -1;

    public CourseChapterDirectoryAdapter(Activity activity, List<CoursePackageDir> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only stores the indices and does not notify, so it takes effect on the next bind or refresh.
     */
    public void setSelectedPosition(int sectionPosition, int itemPosition) {
        this.selectedSection = sectionPosition;
        this.selectedItem = itemPosition;
    }

    public List<CoursePackageDir> getData() {
        return data;
    }

    /**
     * Replaces the list without notifying the adapter, whereas refreshData also calls
     * notifyAllSectionsDataSetChanged.
     */
    public void setData(List<CoursePackageDir> data) {
        this.data = data;
    }

    public void refreshData(List<CoursePackageDir> data) {
        this.data = data;
        notifyAllSectionsDataSetChanged();
    }

    @Override
    public int getNumberOfSections() {
        // A null list is treated as having no sections.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        // A section that is out of range, null, or has null child dirs reports 0 items.
        if (data != null &&
                sectionIndex >= 0 &&
                sectionIndex < data.size()) {
            CoursePackageDir chapterData = data.get(sectionIndex);
            if (chapterData != null && chapterData.getChildDirs() != null) {
                return chapterData.getChildDirs().size();
            }
        }
        return 0;
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section has a header, including those whose title is cleared because the name is
        // empty.
        return true;
    }

    /**
     * The click is handled on the row's rootLayout child, and the row is identified from the tag
     * set in onBindItemViewHolder.
     */
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder implements View.OnClickListener {

        public View rootView;
        public ImageView checkIcon;
        public ImageView publishIcon;
        public TextView nameText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootLayout);
            checkIcon = (ImageView) itemView.findViewById(R.id.ivCheck);
            publishIcon = (ImageView) itemView.findViewById(R.id.ivPublish);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The tag has the form "section,item", for example "2,0" gives section 2 and item 0.
            String[] arr = ((String) view.getTag()).split(",");
            int sectionIndex = Integer.valueOf(arr[0]);
            int itemIndex = Integer.valueOf(arr[1]);
            CoursePackageDir itemData = getItemData(sectionIndex, itemIndex);
            if (itemClickListener != null) {
                // A click only changes anything when a listener is set, a selection already
                // exists, and the clicked item differs from it.
                if (selectedSection != -1 && selectedItem != -1) {
                    if (selectedSection != sectionIndex || selectedItem != itemIndex) {
                        // The old indices are kept so that the previously selected row can be
                        // rebound without its check icon.
                        int oldSelectedSection = selectedSection;
                        int oldSelectedItem = selectedItem;
                        selectedSection = sectionIndex;
                        selectedItem = itemIndex;
                        notifySectionItemChanged(oldSelectedSection, oldSelectedItem);
                        notifySectionItemChanged(selectedSection, selectedItem);
                        // The listener runs after the selection is updated; itemData is null if
                        // the indices no longer fall within the current list.
                        itemClickListener.onItemClick(itemData, sectionIndex, itemIndex);
                    }
                }
            }
        }
    }

    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {

        public View rootView;
        public TextView titleText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootLayout);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Every item uses one layout, so itemType is not used.
     */
    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_resource_sticky_item, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_resource_sticky_parent, parent, false);
        return new HeaderViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        // The cast relies on onCreateHeaderViewHolder always returning this class.
        HeaderViewHolder hvh = (HeaderViewHolder) viewHolder;
        CoursePackageDir headerData = getSectionData(sectionIndex);
        if (headerData != null) {
            // 名称
            String name = headerData.getName();
            // checkStringBoolean is taken as true for an empty name, so only named headers get a
            // title and the grey background; a header without a name has its title text cleared.
            if (!CheckIsNull.checkStringBoolean(name)) {
                hvh.rootView.setBackgroundColor(AcUtils.getResColor(activity, R.color.cor_f6f6f6));
                hvh.titleText.setText(name);
            } else {
                hvh.rootView.setBackgroundColor(AcUtils.getResColor(activity, R.color.white));
                hvh.titleText.setText("");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        ItemViewHolder ivh = (ItemViewHolder) viewHolder;
        CoursePackageDir itemData = getItemData(sectionIndex, itemIndex);
        if (itemData != null) {
            // 名字
            ivh.nameText.setText(CheckIsNull.checkString(itemData.getName()));
            // Stores the indices in the format that ItemViewHolder.onClick splits on the comma.
            ivh.rootView.setTag(String.format("%s,%s", sectionIndex, itemIndex));
            // 是否已发布，是（隐藏小旗子），否（展示小旗子）
            ivh.publishIcon.setVisibility(itemData.isIsView() ? View.GONE : View.VISIBLE);
        }

        // 是否已经被选中（即：是否和目录选择器中所要展示的内容的标识相同）
        // 选中显示勾，未选中隐藏
        boolean isSelected = (selectedItem == itemIndex) && (selectedSection == sectionIndex);
        // Both indices must match, so the item at the same index in another section is not shown
        // as selected.
        if (isSelected) {
            ivh.checkIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the row does not
            // shift when selection moves.
            ivh.checkIcon.setVisibility(View.INVISIBLE);
        }
        // Sets the view's selected state so that state-based drawables on the row follow the
        // current selection.
        ivh.rootView.setSelected(isSelected);
    }

    /**
     * Returns null for a null list or an out-of-range index instead of throwing.
     */
    private CoursePackageDir getSectionData(int sectionIndex) {
        if (data != null &&
                sectionIndex >= 0 &&
                sectionIndex < data.size()) {
            return data.get(sectionIndex);
        }
        return null;
    }

    /**
     * Returns null when the section is missing, the child list is null or the item index is out of
     * range.
     */
    private CoursePackageDir getItemData(int sectionIndex, int itemIndex) {
        CoursePackageDir chapterData = getSectionData(sectionIndex);
        if (chapterData != null &&
                chapterData.getChildDirs() != null &&
                itemIndex >= 0 &&
                itemIndex < chapterData.getChildDirs().size()) {
            return chapterData.getChildDirs().get(itemIndex);
        }
        return null;
    }

    /**
     * Implemented by the screen to react when a different chapter item is chosen.
     */
    public interface ItemClickListener {
        void onItemClick(CoursePackageDir itemData, int sectionIndex, int itemIndex);
    }
}
