/*
 * Lets the user pick a sort direction and a sort property from two single-choice lists, storing
 * both choices as integers in the "contentSort" preferences. The lists start from those stored
 * values, and clicks change only the in-memory selection. Confirming writes the selection back and
 * posts a ClassContentSortEvent when either value differs from what was loaded. Static helpers
 * translate the stored integers into the order and sort-field strings that other code reads.
 */
package classGroup.resource;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;
import butterknife.OnClick;

import classGroup.resource.event.ClassContentSortEvent;

import com.jg.cloudapp.R;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import org.greenrobot.eventbus.EventBus;

import utils.AcUtils;
import utils.SharedPreferencesUtils;

public class ClassContentSortActivity extends BaseActivity {

    @BindView(R.id.rcSortMethod)
    public RecyclerView rcSortMethod;
    @BindView(R.id.rcSortProperty)
    public RecyclerView rcSortProperty;

    /**
     * Stored values are list positions, so the order in which initSortItems adds the rows must
     * match these numbers.
     */
    public int selectedMethod = 0; // 0. 升序 1. 降序
    public int selectedProperty = 0; // 0. 上传时间 1. 名称 2. 所占空间
    /**
     * Holds the values loaded when the screen opens; saveSort compares against them to decide
     * whether to post the re-sort event. They stay 0 when no preferences were read.
     */
    public int savedProperty;
    public int savedMethod;

    public static final String ORDER_ASC= "asc";
    public static final String ORDER_DESC= "desc";
    public static final String SORT_BY_ID= "Id";
    public static final String SORT_BY_NAME= "Name";
    public static final String SORT_BY_SIZE= "Size";

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_content;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setStatusTextColor(true, context);
        initView();
    }

    private void initView() {
        ToolbarHelper.initWithNormalBack(context, "排序", "取消");
        initSortItems();
    }

    private void initSortItems() {
        ArrayList<SortItem> methodData = new ArrayList<>();
        ArrayList<SortItem> propertyData = new ArrayList<>();

        // Both keys are cast straight to int, so the preferences are expected to already hold
        // them, for example after initSortSP.
        Map<String, ?> sortPreferences = SharedPreferencesUtils.getAllSharedPreferences(context, "contentSort");
        if (null != sortPreferences) {
            selectedMethod = (int) sortPreferences.get("methodSelected");
            selectedProperty = (int) sortPreferences.get("propertySelected");
            savedMethod = selectedMethod;
            savedProperty = selectedProperty;
        }

        methodData.add(new SortItem(AcUtils.getResString(context, R.string.sort_item_asc), selectedMethod==0));
        methodData.add(new SortItem(AcUtils.getResString(context, R.string.sort_item_desc), selectedMethod==1));
        propertyData.add(new SortItem(AcUtils.getResString(context, R.string.sort_item_time), selectedProperty==0));
        propertyData.add(new SortItem(AcUtils.getResString(context, R.string.sort_item_name), selectedProperty==1));
        propertyData.add(new SortItem(AcUtils.getResString(context, R.string.sort_item_size), selectedProperty==2));

        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, rcSortMethod, createSortAdapter("methodSelected", methodData));
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, rcSortProperty, createSortAdapter("propertySelected", propertyData));
    }

    /**
     * witch names the preference key this list edits, and decides which field a click updates.
     */
    private BaseRecyclerAdapter<SortItem> createSortAdapter(String witch, ArrayList<SortItem> data) {
        BaseRecyclerAdapter<SortItem> adapter = new BaseRecyclerAdapter<SortItem>(data,
                R.layout.item_class_content_sort) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, SortItem model, int position) {
                holder.text(R.id.tvName, model.name);

                if (model.selected) {
                    holder.visible(R.id.ivSelected);
                }else {
                    holder.invisible(R.id.ivSelected);
                }
            }
        };
        // A click marks only the clicked row as selected and copies its position into the matching
        // field. For example, tapping the third property row sets selectedProperty to 2, meaning
        // size. Nothing is saved until confirm.
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i< data.size(); i++) {
                SortItem sortItem = data.get(i);
                sortItem.selected = i==position;

                if (witch.equals("methodSelected") && sortItem.selected) {
                    selectedMethod = position;
                }
                if (witch.equals("propertySelected") && sortItem.selected) {
                    selectedProperty = position;
                }
            }
            adapter.notifyDataSetChanged();
        });
        return adapter;
    }

    /**
     * Saves first, then posts the event only if a value changed since the screen opened. For
     * example, loading 1/0 and confirming 1/0 just finishes without an event.
     */
    @OnClick(R.id.tvConfirm)
    public void saveSort() {
        saveSortPreferences();
        if (savedProperty!=selectedProperty || savedMethod!=selectedMethod) {
            ClassContentSortEvent event = new ClassContentSortEvent();
            event.setReSort(true);
            EventBus.getDefault().post(event);
        }
        finish();
    }

    /**
     * Writes into the map returned by the preferences read, so any other keys in "contentSort" are
     * saved back along with the two selections.
     */
    private void saveSortPreferences() {
        Map<String, ?> sortPreferences = SharedPreferencesUtils.getAllSharedPreferences(context, "contentSort");
        Map<String, Object> map = (Map<String, Object>) sortPreferences;
        map.put("methodSelected", selectedMethod);
        map.put("propertySelected", selectedProperty);
        SharedPreferencesUtils.saveSharedPreferences(context, map, "contentSort");
    }

    /**
     * The defaults are descending order (1) sorted by upload time (0).
     */
    public static void initSortSP(Context context) {
        Map<String, Object> sortPreferences = new HashMap<>();
        sortPreferences.put("methodSelected", 1);
        sortPreferences.put("propertySelected", 0);
        SharedPreferencesUtils.saveSharedPreferences(context, sortPreferences, "contentSort");
    }

    /**
     * Only 1 means descending; a missing key or any other value gives ascending.
     */
    public static String getAscOrDescSP(Context context) {
        Map<String, ?> sortPreferences = SharedPreferencesUtils.getAllSharedPreferences(context, "contentSort");
        Integer methodSelected = (Integer) sortPreferences.get("methodSelected");
        if (methodSelected !=null && methodSelected==1) {
            return ORDER_DESC;
        } else {
            return ORDER_ASC;
        }
    }

    /**
     * Position 0 (upload time) and any missing or unknown value map to SORT_BY_ID; 1 gives name
     * and 2 gives size.
     */
    public static String getSorting(Context context) {
        Map<String, ?> sortPreferences = SharedPreferencesUtils.getAllSharedPreferences(context, "contentSort");
        Integer propertySelected = (Integer) sortPreferences.get("propertySelected");
        if (propertySelected != null && propertySelected==1) {
            return SORT_BY_NAME;
        } else if (propertySelected != null && propertySelected==2) {
            return SORT_BY_SIZE;
        }
        return SORT_BY_ID;
    }

    /**
     * One row in either list; selected decides whether onBindViewHolder shows the check mark.
     */
    public class SortItem {
        public String name;
        public boolean selected;
        public SortItem(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }
    }
}
