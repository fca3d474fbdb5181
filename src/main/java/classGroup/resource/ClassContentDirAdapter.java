/*
 * Shows a list of course directories as sticky sections: each entry in data is one section whose
 * header shows the directory name, and whose single item is a grid of that directory's child
 * directories. When role is 1, a footer entry is appended as the last section. That footer enables
 * the hide row, the more button and long clicks. Header clicks find their section through an index
 * stored in the title view's tag. Grid cells tag themselves with a "section,position" string,
 * which the item holder parses back to find the child directory. Taps are reported to a
 * ResourceDirListener set after construction.
 */
package classGroup.resource;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import base.adapter.SimpleBaseAdapter;

import cacheData.model.CoursePackageDir;

import com.jg.cloudapp.R;

import java.util.ArrayList;
import java.util.List;

import org.zakariya.stickyheaders.SectioningAdapter;

import utils.CheckIsNull;

/**
 * Sections map one to one onto data entries, so any code that adds or removes entries must also
 * keep the footer rule in addFooter in mind.
 */
public class ClassContentDirAdapter extends SectioningAdapter {
    public Activity activity;
    public ResourceDirListener listener;
    /**
     * Colors are resolved once in the constructor, and ChildAdapter reads them to mark visible
     * resources (titleColor) and hidden ones (grayColor).
     */
    public int titleColor ;
    public int grayColor;
    public List<CoursePackageDir> data;
    /**
     * Role 1 turns on the footer section, the more and hide controls and long clicks. With role 0,
     * header clicks return early and long clicks are left unconsumed.
     */
    public int role;
    public ClassContentDirAdapter(Activity activity, List<CoursePackageDir> dummyData,int role) {
        this.titleColor=activity.getResources().getColor(R.color.cor_333333);
        this.grayColor=activity.getResources().getColor(R.color.cor_777777);
        this.activity =activity;
        this.data = dummyData;
        this.role=role;
        addFooter();

    }

    /**
     * A null or empty list is replaced by a fresh ArrayList before the footer is appended, so with
     * role 1 an empty input still gives exactly one section, the footer. A non-empty list gets the
     * footer appended in place, so the caller's own list grows by one.
     */
    private void addFooter(){
        CoursePackageDir footer=new CoursePackageDir();
        footer.setFooter(true);
        if(data==null||data.size()==0)data=new ArrayList<>();
        if(role==1) data.add(footer);
    }
    public interface ResourceDirListener {
        void onParentMoreClick(CoursePackageDir data);

        void onChildClick(CoursePackageDir data, int[] sectionIndex);

        void onChildLongClick(CoursePackageDir data, int[] sectionIndex);

        void onFooterClick();
    }

    public void setResourceDirListener(ResourceDirListener listener) {
        this.listener = listener;
    }

    /**
     * Strips the footer only if it is the last element, and removes it from the same list the
     * adapter draws from. The section count therefore drops by one until setData or refreshData
     * appends a new footer. Example: with role 1 and three directories, data holds four entries,
     * and after this call it holds three.
     */
    public List<CoursePackageDir> getData() {
        if (data.size()>0){
            CoursePackageDir footer = data.get(data.size() - 1);
            if (footer != null && footer.isFooter()) {
                data.remove(footer);
            }
        }
        return data;
    }

    public void setData(List<CoursePackageDir> data) {
        this.data = data;
        addFooter();
    }
    /**
     * Does the same as setData, but also tells the sectioning adapter to redraw every section.
     */
    public void refreshData(List<CoursePackageDir> dummyData){
        this.data=dummyData;
        addFooter();
        notifyAllSectionsDataSetChanged();
    }

    /**
     * Skips addFooter, so with role 1 the last section is whatever the given list ends with rather
     * than a footer entry.
     */
    public void refreshDataWithout(List<CoursePackageDir> dummyData){
        this.data=dummyData;
        notifyAllSectionsDataSetChanged();
    }






    /**
     * Returns null for a null list or an out-of-range index, and the binding code then shows
     * nothing for that header.
     */
    private CoursePackageDir getSectionData(int sectionIndex) {
        if (data != null && sectionIndex >= 0 && sectionIndex < data.size()) {
            return data.get(sectionIndex);
        } else {
            return null;
        }
    }
    /**
     * Both indexes must fall inside their lists; otherwise null is returned, and that null is what
     * the child listeners then receive.
     */
    private CoursePackageDir getItemData(int sectionIndex, int itemIndex) {
        CoursePackageDir chapterData = getSectionData(sectionIndex);
        if (chapterData != null && chapterData.getChildDirs() != null && itemIndex >= 0 && itemIndex < chapterData.getChildDirs().size()) {
            return chapterData.getChildDirs().get(itemIndex);
        } else {
            return null;
        }
    }

    private ArrayList<CoursePackageDir> getChildDirs(int sectionIndex) {
        CoursePackageDir chapterData = getSectionData(sectionIndex);
        if (chapterData != null) {
            return chapterData.getChildDirs();
        } else {
            return null;
        }
    }


    @Override
    public int getNumberOfSections() {
        return data == null ? 0 : data.size();
    }
    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return 1;
    }
    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        return true;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int HeaderType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_resource_parent, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_resource_child, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * The section index is stored as the title view's tag because the header click listeners are
     * created once per holder. They must read the index of whatever section the holder is bound to
     * at click time. With role 1, the hide row appears only on the footer entry. With role 0, the
     * more view is INVISIBLE rather than GONE, so it keeps its layout space.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindHeaderViewHolder(SectioningAdapter.HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        HeaderViewHolder hvh = (HeaderViewHolder) viewHolder;
        CoursePackageDir headerData = getSectionData(sectionIndex);
        if (headerData != null) {
            hvh.titleView.setText(CheckIsNull.checkString(headerData.getName()));
            hvh.titleView.setTag(sectionIndex);
            if (role==1) {
                if (headerData.isFooter()){
                    hvh.hideView.setVisibility(View.VISIBLE);
                }else {
                    hvh.hideView.setVisibility(View.GONE);

                }
                hvh.moreView.setVisibility(View.VISIBLE);
            } else {
                hvh.hideView.setVisibility(View.GONE);
                hvh.moreView.setVisibility(View.INVISIBLE);

            }

        }
    }


    /**
     * A new ChildAdapter is built on every bind and given the section index, so each grid cell can
     * tag itself with both its section and its position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItemViewHolder(SectioningAdapter.ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
      ArrayList<CoursePackageDir> itemsData= getChildDirs(sectionIndex);
        ItemViewHolder ivh = (ItemViewHolder) viewHolder;
        ChildAdapter childAdapter=new ChildAdapter(activity,itemsData);
        childAdapter.setParentPosition(sectionIndex);
        ivh.gridView.setAdapter(childAdapter);

    }

    /**
     * Holds the header views and wires their clicks once. Which section a click refers to comes
     * from the title view's tag at the moment of the click.
     */
    public class HeaderViewHolder extends SectioningAdapter.HeaderViewHolder {
        public TextView titleView;
        public View moreView;
        public View hideView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            moreView = itemView.findViewById(R.id.vParentMore);
            hideView =itemView.findViewById(R.id.rlHide);
            // Ignored for role 0 and before any bind has set the tag. For role 1, every section
            // except the last index reaches onParentMoreClick; with four sections, only indexes 0
            // to 2 do.
            moreView.setOnClickListener(v->{
                if (role==0)return;
                if (titleView.getTag()==null){
                    return;
                }
                Integer parentPosition = (Integer) titleView.getTag();
                CoursePackageDir parentData = getSectionData(parentPosition);
                if (listener!=null){
                    if (parentPosition != getNumberOfSections() - 1){//除最后非隐藏章节
                        listener.onParentMoreClick(parentData);
                    }
                }

            });

            // Fires onFooterClick only when the bound section is the last one, which with role 1
            // after setData or refreshData is the appended footer.
            hideView.setOnClickListener(v->{
                if (role==0)return;
                Integer parentPosition = (Integer) titleView.getTag();
                if (listener!=null){
                    if (parentPosition == getNumberOfSections() - 1){//最后隐藏章节点击
                        listener.onFooterClick();
                    }
                }

            });
        }
    }


    /**
     * 子项viewHolder
     */
    public class ItemViewHolder extends SectioningAdapter.ItemViewHolder implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
        /**
         * This holder handles both item clicks and long clicks on the grid. It maps the tapped
         * cell back to a section and a child through the cell's row tag.
         */
        public GridView gridView;
        public ItemViewHolder(View itemView) {
            super(itemView);
            gridView=(GridView) itemView.findViewById(R.id.gvChild);
            gridView.setOnItemClickListener(this);
            gridView.setOnItemLongClickListener(this);
        }

        /**
         * Returns null when the cell has no row view or no tag yet, so listeners may receive a
         * null directory.
         */
        private CoursePackageDir getItemAtView(View view) {
            if (view == null) {
                return null;
            }
            View row = view.findViewById(R.id.rl);
            if (row == null || row.getTag()==null) {
                return null;
            }
            int[] position = parseTagPosition(row);
            return  getItemData(position[0], position[1]);
        }

        /**
         * The tag is the "section,position" string written by ChildAdapter.getView. For example,
         * "2,5" splits into {2, 5}, which getItemAtView passes to getItemData. A missing row view
         * gives {0, 0}.
         */
        private int[] parseTagPosition(View rowView) {
            if (rowView == null) {
                return new int[]{0, 0};
            }
            String tag = (String) rowView.getTag();
            String temp[] = tag.split(",");
            int sectionIndex = Integer.valueOf(temp[0]);
            int itemIndex = Integer.valueOf(temp[1]);
            return new int[]{sectionIndex, itemIndex};
        }

        /**
         * There is no role check here, so both roles forward child taps. The listener gets the
         * directory plus its section and child indexes.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CoursePackageDir childData = getItemAtView(view);
            View row = view.findViewById(R.id.rl);
            int[] tagIndex=parseTagPosition(row);
            if (listener!=null){
                listener.onChildClick(childData,tagIndex);
            }
        }

        /**
         * Returning false for role 0 leaves the long press unconsumed. For role 1 it is consumed
         * even when no listener is set.
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (role==0){
                return false;
            }
            CoursePackageDir childData = getItemAtView(view);
            View row = view.findViewById(R.id.rl);
            int[] tagIndex=parseTagPosition(row);
            if (listener!=null){
                listener.onChildLongClick(childData,tagIndex);
            }
            return true;
        }
    }

    /**
     * Feeds one section's child directories to the grid. parentPosition must be set before the
     * grid asks for views, because it forms the first half of every cell tag.
     */
    public class ChildAdapter extends SimpleBaseAdapter<CoursePackageDir>{
        public int parentPosition;
        public ChildAdapter(Context context, List<CoursePackageDir> data) {
            super(context, data);
        }

        public void setParentPosition(int parentPosition) {
            this.parentPosition = parentPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_class_resource_child_item,
                        parent, false);
                holder = new ChildHolder();
                holder.rowView = convertView.findViewById(R.id.rl);
                holder.iconView = (ImageView) convertView
                        .findViewById(R.id.ivIcon);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.tvContent);
                // Set when the cell is created, so the cell carries a tag even if its item is null
                // and the update below is skipped.
                holder.rowView.setTag(String.format("%s,%s", parentPosition, position));
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            CoursePackageDir childData=getItem(position);
            if (childData!=null){
                // Type 3 shows the resource icon in the title color when isIsView is true, and the
                // hidden icon in gray otherwise. Type 4 shows the test icon. Any other type leaves
                // whatever icon and color the recycled cell last had.
                int directoryType=childData.getDirectoryType();
                if (directoryType==3){
                        if (childData.isIsView()) {
                            holder.iconView.setImageResource(R.drawable.icon_resource);
                            holder.titleView.setTextColor(titleColor);
                        }else {
                            holder.iconView.setImageResource(R.drawable.icon_invisible_black);
                            holder.titleView.setTextColor(grayColor);
                        }

                }
                if (directoryType==4){
                    holder.iconView.setImageResource(R.drawable.icon_test);
                    holder.titleView.setTextColor(titleColor);

                }
                String title=childData.getName();
                // Rewritten on every bind because a recycled cell still carries the position it
                // last showed. For example, a cell created as "2,3" and reused for position 1
                // becomes "2,1".
                holder.rowView.setTag(String.format("%s,%s", parentPosition, position));
                holder.titleView.setText(CheckIsNull.checkString(title));

            }
            return convertView;
        }

        public class ChildHolder {
            public View rowView;
            public ImageView iconView;
            public TextView titleView;
        }

    }


}
