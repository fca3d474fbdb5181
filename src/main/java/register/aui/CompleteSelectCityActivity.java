/*
 * Shows a province's cities, received as a serialized list, and opens school selection for the
 * tapped city. When school selection reports a finished choice, this screen passes a "finish"
 * result of 2029 to its caller and closes, so each finished step closes the one before it. A back
 * press or an unfinished result leaves the list open for another choice.
 */
package register.aui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import base.BaseActivity;

import baseHelper.ui.StatusBarHelper;

import butterknife.BindView;

import com.jg.cloudapp.R;
import com.jg.cloudapp.sqlModel.City;
import com.shjg.uilibrary.refreshLayout.adapter.BaseRecyclerAdapter;
import com.shjg.uilibrary.refreshLayout.adapter.SmartViewHolder;

import java.util.ArrayList;

import albeRia.aui.util.RecyclerViewHelper;
import albeRia.aui.util.ToolbarHelper;

import utils.AcUtils;

public class CompleteSelectCityActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public ArrayList<City> cities;
    public BaseRecyclerAdapter<City> cityAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_select_city;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarHelper.initWithBackDesc(context,AcUtils.getResString(context,R.string.choose_city),
                AcUtils.getResString(context,R.string.choose_province));
        StatusBarHelper.setStatusTextColor(true, context);
        //接收数据
        Intent ac = getIntent();
        if (ac != null) {
            // The list is accepted only if the extra is an ArrayList; otherwise cities stays null.
            Object o = ac.getSerializableExtra("string");
            if (o instanceof ArrayList) {
                cities = (ArrayList<City>) o;
            }
        }
        initList();
    }

    private void initList() {
        // Each row shows only the city's title, using the item_province layout.
        cityAdapter = new BaseRecyclerAdapter<City>(cities,R.layout.item_province) {
            @Override
            public void onBindViewHolder(SmartViewHolder holder, City model, int position) {
                holder.text(R.id.tvTitle,model.getTitle());
            }
        };
        cityAdapter.setOnItemClickListener((parent, view, position, id) -> {
            City city = cityAdapter.getItem(position);
            String code = city.getCode();
            // The city's code, under the "string" key, is the only thing the school screen
            // receives.
            Intent toSelect = new Intent(context,CompleteSelectSchoolActivity.class);
            toSelect.putExtra("string",code);
            startActivityForResult(toSelect, 2028);
        });
        RecyclerViewHelper.initRecyclerViewWithOutDivider(context, recyclerView, cityAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2028) {
            // Only result 2031 with "finish" set to true ends this screen; anything else keeps the
            // city list showing.
            if (resultCode == 2031) {
                if (data != null) {
                    boolean finish = data.getBooleanExtra("finish", false);
                    if (finish) {
                        Intent endSelect = new Intent();
                        endSelect.putExtra("finish", true);
                        setResult(2029, endSelect);
                        finish();
                    }
                }
            }
        }
    }
}
