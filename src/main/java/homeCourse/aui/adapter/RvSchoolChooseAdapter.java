/*
 * Turns a list of School records into one flat, grouped list for a RecyclerView. Each group starts
 * with a one-character String header and is followed by the schools whose spelled-out title begins
 * with that character. refreshData rebuilds schoolItems and passes the same list to the base
 * adapter, so getItemViewType, onBindViewHolder and the row click handler all read matching
 * positions. All item rows share one click listener, which reads the position stored in the row's
 * tag and reports only School entries. getHeaderPositionByTitle lets a caller find a group's
 * header index, for example to scroll to it.
 */
package homeCourse.aui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.School;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.CheckIsNull;
import utils.PinYinUtil;

public class RvSchoolChooseAdapter extends BaseRecyclerAdapter<Object> {

    //标题 viewTypeItem
    public static final int VIEW_TYPE_HEADER = 1;
    //数据 viewTypeItem
    public static final int VIEW_TYPE_ITEM = 2;

    public boolean clickEnabled = true;
    //Item点击回调
    public OnNormalItemClickListener itemClickListener;
    /**
     * Mixed list of String headers and School rows. It is null until refreshData is first called,
     * and while it is null getHeaderPositionByTitle returns -1.
     */
    public List<Object> schoolItems;

    //点击item 事件
    public View.OnClickListener rowClickListener = v -> {
        if (itemClickListener != null && clickEnabled) {
            Integer position = (Integer) v.getTag();
            Object item = schoolItems.get(position);
            if (item instanceof School) {
                School school = (School) item;
                itemClickListener.operator(school);
            }
        }
    };

    public RvSchoolChooseAdapter() {
        // The layout id passed up is 0 because onCreateViewHolder inflates its own layout for each
        // view type.
        super(0);
    }

    /**
     * 设置Item点击回调
     */
    public void setOnNormalItemClickListener(OnNormalItemClickListener normalItemClick) {
        this.itemClickListener = normalItemClick;
    }

    /**
     * 是否可点击
     */
     public void setEnableNormalItemClick(boolean enableNormalItemClick) {
        this.clickEnabled = enableNormalItemClick;
     }

    public void refreshData(List<School> schools) {
        schoolItems = buildSortedData(schools);

        refresh(schoolItems);
    }

    /**
     * Works in two passes over schools. The first pass stores each title's spelling in genWord and
     * collects the distinct upper-cased first characters; the second puts each school into the
     * bucket for its character. Example: spellings starting with "b", "a" and "B" give headers A
     * and B, so assort becomes "AB" and the result is "A", the a-school, "B", then both b-schools
     * in input order. Schools with a null or empty spelling appear under no header, and a null
     * list yields an empty list.
     */
    private List<Object> buildSortedData(List<School> schools) {
        List<Object> objects = new ArrayList<>();

        if (schools == null) {
            return objects;
        }

        //格式化后的数据
        ArrayList<ArrayList<School>> tempData = new ArrayList<>();

        //顺序化头部
        ArrayList<Character> tempHeader = new ArrayList<>();

        // Default index string. It is replaced by the sorted headers whenever at least one header
        // is found, and its characters then map each bucket index to its header text.
        String assort = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

        for (int i = 0; i < schools.size(); i++) {
            School school = schools.get(i);
            if (school != null) {
                String title = school.getTitle();
                school.setGenWord(PinYinUtil.getSpells(title));
                String titlePinYin = school.getGenWord();

                if (titlePinYin != null && titlePinYin.length() > 0) {
                    char firstChar = titlePinYin.charAt(0);
                    char upperCase = Character.toUpperCase(firstChar);

                    if (!tempHeader.contains(upperCase)) {
                        tempHeader.add(upperCase);
                    }
                }
            }
        }

        if (tempHeader.size() > 0) {
            // Characters sort by char value, so a non-letter first character such as a digit sorts
            // before the letters.
            Collections.sort(tempHeader);

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tempHeader.size(); i++) {
                String t = String.valueOf(tempHeader.get(i));
                builder.append(t);
            }
            assort = builder.toString();
        }

        // One bucket per header, in the same order as assort, so bucket i belongs to the header at
        // assort.charAt(i).
        for (int i = 0; i < tempHeader.size(); i++) {
            ArrayList<School> items = new ArrayList<>();
            tempData.add(items);
        }

        if (schools.size() > 0) {
            for (int i = 0; i < schools.size(); i++) {
                // As in the first pass, null entries in the list are skipped.
                School school = schools.get(i);
                if (school == null) {
                    continue;
                }
                String titlePinYin = school.getGenWord();
                if (titlePinYin != null && titlePinYin.length() > 0) {
                    char firstChar = titlePinYin.charAt(0);
                    char upperChar = Character.toUpperCase(firstChar);
                    String firstStr = String.valueOf(upperChar);

                    // Every spelling's first character was added to tempHeader in the first pass,
                    // so it is present in assort here.
                    int indexCap = assort.indexOf(firstStr);

                    int position = -1;
                    if (indexCap > -1) {
                        position = indexCap;
                    }

                    ArrayList<School> itemSchools = tempData.get(position);
                    itemSchools.add(school);
                }
            }

            // Each header is emitted followed by its bucket's schools. Headers only come from
            // schools, so no header ends up with an empty group.
            for (int i = 0; i < tempData.size(); i++) {
                String title = String.valueOf(assort.charAt(i));
                ArrayList<School> itemSchool = tempData.get(i);

                objects.add(title);
                if (itemSchool != null) {
                    objects.addAll(itemSchool);
                }
            }
        }

        return objects;
    }

    /**
     * Returns the index of the first String header that equals title, ignoring case. It returns -1
     * when there is no data, title is null, title is not a substring of the A–Z# index string, or
     * no such header exists.
     */
    public int getHeaderPositionByTitle(String title) {
        int position = -1;
        if (schoolItems == null || title == null) {
            return position;
        }
        if (!"ABCDEFGHIJKLMNOPQRSTUVWXYZ#".contains(title)) {
            return position;
        }

        for (int i = 0; i < schoolItems.size(); i++) {
            Object o = schoolItems.get(i);
            if (o instanceof String) {
                String header = (String) o;
                if (title.equalsIgnoreCase(header)) {
                    position = i;
                    break;
                }
            }
        }

        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers, anything that is not a School, and out-of-range positions all fall back to the
        // header type.
        List<Object> data = getAdapterData();
        if (data != null && position >= 0 && position < data.size()) {
            Object obj = data.get(position);
            if (obj instanceof String) {
                return VIEW_TYPE_HEADER;
            }
            if (obj instanceof School) {
                return VIEW_TYPE_ITEM;
            }
        }

        return VIEW_TYPE_HEADER;
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_chapter_sticky_parent, parent, false), mListener, mLongClickListener);
            case VIEW_TYPE_ITEM:
                // Item rows and any unexpected view type share the same row layout.
                return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false), mListener, mLongClickListener);
            default:
                return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false), mListener, mLongClickListener);
        }
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, Object model, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_HEADER) {
            String header = (String) model;
            holder.text(R.id.tvTitle, header);
        }

        if (viewType == VIEW_TYPE_ITEM) {
            School school = (School) model;
            holder.text(R.id.tvTitle, CheckIsNull.checkString(school.getTitle()));

            View rootLayout = holder.view(R.id.rootLayout);
            rootLayout.setTag(position);
            rootLayout.setOnClickListener(rowClickListener);
        }
    }

    public interface OnNormalItemClickListener {
        void operator(School school);
    }
}
